/*
 * Lets the host ask whether the list currently holds no sessions, which is also true before the
 * first load finishes.
 */
package com.netease.nim.uikit.business.recent;

/**
 * 工作台中的最近会话列表。
 */
public class RecentContactsWorkFragment extends RecentContactsFragment {

    /** 没有会话 */
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
