package com.teldanix.server.common.view.loopview;

/**
 * Follows a LoopView while it scrolls. scrollState 0 means it came to rest on newPosition.
 */
public interface OnItemScrollListener {

    void onItemScrolling(LoopView view, int oldPosition, int newPosition, int offset);

    void onItemScrollStateChanged(LoopView view, int oldPosition, int newPosition, int scrollState, int offset);
}
