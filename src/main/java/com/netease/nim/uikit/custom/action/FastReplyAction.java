package com.netease.nim.uikit.custom.action;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.FastReplyActivity;

public class FastReplyAction extends BaseAction {
    private Activity activity;

    public FastReplyAction(Activity activity) {
        super(R.drawable.icon_fast_reply, R.string.fast_reply_title);
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The picked reply comes back to the chat as requestCode 100 with "fastReplyContent"; the input panel puts it
        // into the box.
        activity.startActivityForResult(new Intent(activity, FastReplyActivity.class), 100);
    }
}
