/*
 * An input-panel action that, when clicked, posts the string event "event_end_session" on
 * EventBus, unless a received summary event has disabled it. It registers on EventBus in its
 * constructor, so onDestory must be called to unregister it.
 */
package com.netease.nim.uikit.custom.action;

import android.content.Context;

import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JkEndAction extends BaseAction {
    private Context ctx;

    /**
     * Toggled by operate: "event_receiver_summary" clears it and "event_receiver_start" sets it
     * again; any other string leaves it unchanged.
     */
    private boolean isCanClick = true;

    public JkEndAction(Context ctx) {
        super(R.drawable.icon_jk_end, R.string.jk_end_title);
        EventBus.getDefault().register(this);
        this.ctx = ctx;
    }

    @Override
    public void onClick() {
        if (isCanClick) {
            EventBus.getDefault().post("event_end_session");
        } else {
            ToastUtil.showToast(ctx, "当前会话无法结束");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operate(String event) {
        if ("event_receiver_summary".equals(event)) {
            isCanClick = false;
        } else if ("event_receiver_start".equals(event)) {
            isCanClick = true;
        }
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}
