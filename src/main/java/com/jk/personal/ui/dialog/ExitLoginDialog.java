/*
 * Confirmation dialog for logging out. Cancel only closes the dialog, while confirm calls the
 * OnLogout callback given to setOnLogout and then closes it. The layout comes from
 * getDialogLayout, and onCreate writes the display width into the window's layout attributes. Each
 * click on either button is reported to Sensors Analytics after it has been handled.
 */
package com.jk.personal.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.libbase.dialog.BaseDialog;
import com.jk.personal.R;
import com.jk.personal.R2;
import com.ruffian.library.widget.RTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExitLoginDialog extends BaseDialog {

    @BindView(R2.id.cancel)
    RTextView cancel;
    @BindView(R2.id.confrim)
    RTextView confrim;
    @BindView(R2.id.title_type)
    TextView titleType;

    private OnLogout onLogout;
    private int type = 0;

    public ExitLoginDialog(@NonNull Context context, int themeResId, int type) {
        super(context, themeResId);
    }

    /**
     * Set a listener before the confirm button can be tapped, because onClick calls it without
     * checking for null.
     */
    public void setOnLogout(OnLogout onLogout) {
        this.onLogout = onLogout;
    }

    @Override
    public void initDialogView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();

    }

    @Override
    public int getDialogLayout() {
        return R.layout.exit_login;
    }

    @Override
    public void setDataToView() {

    }

    @OnClick({R2.id.cancel, R2.id.confrim})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both buttons share this one handler, so the branch is chosen by the id of the clicked
        // view.
        if (view.getId() == R.id.cancel) {
            dismiss();
        } else if (view.getId() == R.id.confrim) {
            onLogout.onLogout();
            dismiss();
        }
        // Tracking runs after either branch, once the dialog has been dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnLogout {
        void onLogout();
    }
}
