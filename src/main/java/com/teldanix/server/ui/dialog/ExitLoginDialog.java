/*
 * Confirmation dialog with a title, a cancel button and a confirm button. Cancel only closes it.
 * Confirm calls the OnLogout listener and then closes it. onCreate stretches the window to the
 * screen width.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.jk.libbase.dialog.BaseDialog;
import com.ruffian.library.widget.RTextView;

public class ExitLoginDialog extends BaseDialog {
    @BindView(R.id.cancel)
    RTextView cancel;
    @BindView(R.id.confrim)
    RTextView confrim;
    @BindView(R.id.title_type)
    TextView title_type;
    private OnLogout onLogout;
    private int type = 0;

    public ExitLoginDialog(@NonNull Context context,  int themeResId, int type) {
        super(context, themeResId);
        if(type==1){
            title_type.setText("确定退出当前账号吗？");
            confrim.setText("确认退出");
        }else if(type==2){
            title_type.setText("确认清除所有缓存？");
            confrim.setText("确认清除");
        }

    }

    public void setOnLogout(OnLogout onLogout) {
        this.onLogout = onLogout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // The width is the display width in pixels, for example 1080 on a 1080-pixel-wide screen.
        getWindow().getAttributes().width = (int) (d.getWidth()); //宽度设置为屏幕宽度
    }

    @Override
    public int getDialogLayout() {
        return R.layout.exit_login;
    }

    @Override
    public void initDialogView() {
    }

    @Override
    public void setDataToView() {

    }

    @OnClick({R.id.cancel, R.id.confrim})
    public void onViewClicked(View view) {
        // Both buttons are routed here through the binding, and the clicked view's id picks the
        // branch. Any other id does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confrim:
                // The listener runs before dismiss, so its work starts while the dialog is still
                // showing.
                onLogout.onLogout();
                dismiss();
                break;
        }
    }

    public interface OnLogout {
        void onLogout();
    }


}
