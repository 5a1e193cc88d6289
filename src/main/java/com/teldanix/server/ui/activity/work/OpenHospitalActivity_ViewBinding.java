/*
 * Looks up fl_all under the given root (the window's decor view by default) and assigns it to
 * OpenHospitalActivity.flAll, throwing if the id is missing. unbind clears that field and the
 * stored target, and a second call throws.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class OpenHospitalActivity_ViewBinding implements Unbinder {
    private OpenHospitalActivity target;

    @UiThread
    public OpenHospitalActivity_ViewBinding(OpenHospitalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenHospitalActivity_ViewBinding(OpenHospitalActivity target, View source) {
        this.target = target;

        target.flAll = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'flAll'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenHospitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flAll = null;
    }
}
