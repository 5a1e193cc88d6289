// Stand-in for the NIM IM SDK (not served by any registry): the pending result of a request; the callback is delivered on the main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
