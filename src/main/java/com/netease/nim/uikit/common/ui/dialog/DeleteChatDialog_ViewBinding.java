/*
 * Butter Knife binding for DeleteChatDialog. It looks up the name and delete labels in the dialog
 * window, stores them into the dialog's fields and forwards delete-label clicks to onViewClicked.
 * unbind reverses this once and keeps the binding from being reused.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class DeleteChatDialog_ViewBinding implements Unbinder {
    private DeleteChatDialog target;

    private View tvDeleteChatView;

    @UiThread
    public DeleteChatDialog_ViewBinding(DeleteChatDialog target) {
        // Without an explicit root view, the lookup searches the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteChatDialog_ViewBinding(DeleteChatDialog target, View source) {
        this.target = target;

        target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
        View view;
        // A required lookup fails at once if the layout lacks this id, and the message names both
        // the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_delete_chat, "field 'tvDeleteChat' and method 'onViewClicked'");
        target.tvDeleteChat = Utils.castView(view, R.id.tv_delete_chat, "field 'tvDeleteChat'", TextView.class);
        tvDeleteChatView = view;
        // Repeat taps that arrive before the first one is handled are dropped, so onDelete is not
        // fired twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
               target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteChatDialog target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvChatName = null;
        target.tvDeleteChat = null;
        // Detaching the listener drops its reference to the dialog, so the view no longer keeps it
        // reachable.
        tvDeleteChatView.setOnClickListener(null);
        tvDeleteChatView = null;
    }
}
