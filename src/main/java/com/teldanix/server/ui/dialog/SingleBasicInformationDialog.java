package com.teldanix.server.ui.dialog;

import android.content.Context;

/**
 * The disease picker of NewBasicInformationDialog for callers that take one disease: a confirm hands on only the
 * first selected entry.
 */
public class SingleBasicInformationDialog extends NewBasicInformationDialog {

    public SingleBasicInformationDialog(Context context, int gravity) {
        super(context, gravity);
    }

    @Override
    public void setOnClickConfirm(OnClickConfirm onClickConfirm) {
        super.setOnClickConfirm(onClickConfirm == null ? null
                : (OnClickConfirm) (data, progress) -> onClickConfirm.onConfirm(data.subList(0, 1), progress));
    }
}
