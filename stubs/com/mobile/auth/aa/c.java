// Stand-in for the carrier one-tap login SDK's precheck callback (com.mobile.auth.aa.c): a result code (1 success with
// the response, 2 failure) and its text.
package com.mobile.auth.aa;

public interface c {
    void a(int code, String msg);
}
