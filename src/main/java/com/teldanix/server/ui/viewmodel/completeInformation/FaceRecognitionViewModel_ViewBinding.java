/*
 * Connects FaceRecognitionViewModel to its layout. The constructor looks up tv_jump, tv_last,
 * rl_last and tv_next in source, stores the first three in the target's fields and routes clicks
 * on tv_jump, tv_last and tv_next to target.onClick. The three view fields keep the clickable
 * views so unbind can remove their listeners. unbind also clears the target's fields and may run
 * only once.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.ruffian.library.widget.RRelativeLayout;

public class FaceRecognitionViewModel_ViewBinding implements Unbinder {
    private FaceRecognitionViewModel target;

    private View view7f090829;
    private View view7f09082b;
    private View view7f090851;

    @UiThread
    public FaceRecognitionViewModel_ViewBinding(final FaceRecognitionViewModel target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws, naming the field and method, when the layout lacks the
        // id, so a layout missing any of these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
        target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
        view7f090829 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap on tv_next does not request two tokens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onClick'");
        target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
        view7f09082b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlLast = Utils.findRequiredViewAsType(source, R.id.rl_last, "field 'rlLast'", RRelativeLayout.class);
        // tv_next is only listened to and is not stored in the target.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        view7f090851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceRecognitionViewModel target = this.target;
        // A second call throws, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJump = null;
        target.tvLast = null;
        target.rlLast = null;

        view7f090829.setOnClickListener(null);
        view7f090829 = null;
        view7f09082b.setOnClickListener(null);
        view7f09082b = null;
        view7f090851.setOnClickListener(null);
        view7f090851 = null;
    }
}
