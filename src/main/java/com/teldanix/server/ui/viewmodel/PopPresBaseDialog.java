/*
 * Abstract dialog base that passes its context and count to BaseDialog and holds an optional
 * listener that receives two strings through onChange.
 */
package com.teldanix.server.ui.viewmodel;

import android.content.Context;

import com.jk.libbase.dialog.BaseDialog;

public abstract class PopPresBaseDialog extends BaseDialog {

    protected OnPresPopClickText onPresPopClickText;

    public PopPresBaseDialog(Context context, int count) {
        super(context, count);
    }

    public void setOnPresPopClickText(OnPresPopClickText onPresPopClickText) {
        this.onPresPopClickText = onPresPopClickText;
    }

    public interface OnPresPopClickText {
        void onChange(String first, String second);
    }
}
