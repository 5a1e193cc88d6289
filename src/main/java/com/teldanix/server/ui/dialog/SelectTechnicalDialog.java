/*
 * Shows a single wheel of technical titles, loaded from the basic API whenever setDataToView runs.
 * The response arrives on the main thread, is converted to wheel entries, and replaces the wheel
 * items. Confirming passes the one selected entry to the confirm callback.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.common.view.loopview.LoopView;
import com.teldanix.server.entity.TechnicalEntity;
import com.jk.libbase.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectTechnicalDialog extends BaseDialog<List<LoopEntity>> {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.wv_technical)
    LoopView wvTechnical;

    /**
     * Latest converted items, replaced on each successful load; the confirm handler builds its own
     * local list under the same name.
     */
    private List<LoopEntity> entityList;

    public SelectTechnicalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().getAttributes().width = d.getWidth();
        // Same sizing as the other pickers: full width and 40% of display height, truncated to
        // int.
        getWindow().getAttributes().height = (int) (d.getHeight() * 0.4);
    }
    @Override
    public int getDialogLayout() {
        return R.layout.dialog_select_techical;
    }

    @Override
    public void initDialogView() {
        tvDialogTitle.setText(R.string.selectTechnicalTitlee);
        // The center color is set once here, before any items arrive.
        wvTechnical.setCenterTextColor(mContext.getResources().getColor(R.color.c_44CC77));
    }

    private void getTechnical() {
        ApiFactory.BASIC_API_SERVICE.getTechnical()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<TechnicalEntity>>() {
                    @Override
                    public void onSuccess(List<TechnicalEntity> technicalEntities) {
                        super.onSuccess(technicalEntities);
                        entityList = TechnicalEntity.convertData(technicalEntities);
                        wvTechnical.setItems(entityList);
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures leave the wheel as it was, with no loader to close and no
                        // message beyond the base handler.
                        super.onError(msg);
                    }
                });
    }

    @Override
    public void setDataToView() {
        getTechnical();
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                // With no confirm callback set, confirm neither reports a selection nor dismisses.
                if (null != onClickConfirm) {
                    List<LoopEntity> entityList = new ArrayList<>();
                    // Always a one-element list carrying the wheel's current selection.
                    entityList.add(wvTechnical.getSelectedEntity());
                    onClickConfirm.onConfirm(entityList, R.string.selectTechnicalTitlee);
                    dismiss();
                }
                break;
        }
        // Every click is tracked after handling, cancel included.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
