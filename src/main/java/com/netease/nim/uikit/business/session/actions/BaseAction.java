/*
 * Subclasses pass icon and title resource ids that cannot change afterwards, and must implement
 * onClick; result handling is optional and does nothing by default. Because the class is
 * Serializable, subclass fields must also be serializable for an action to travel with it.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import java.io.Serializable;

/**
 * 输入面板中的一个操作按钮：图标、标题和点击动作。
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();

    /** 本操作发起的页面返回的结果（requestCode 为本操作自己的请求码） */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
