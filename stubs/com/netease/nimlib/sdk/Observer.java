// Stand-in for the NIM IM SDK (not served by any registry): a listener the in-process IM tells about events.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
