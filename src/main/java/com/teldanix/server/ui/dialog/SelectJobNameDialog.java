/*
 * Shows a two-level wheel picker of professional titles for one profession code, fetched from the
 * certification API when the dialog is constructed. The fetch runs on an IO thread and delivers on
 * the main thread. There, setData fills the main wheel with top-level titles and the child wheel
 * with the first title's children, and hides the child wheel when there are none. Scrolling the
 * main wheel rebuilds the child list from the chosen entry. Confirming passes the selected main
 * entry, plus the child entry when it is visible, to the confirm callback.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.common.view.loopview.LoopView;
import com.jk.libbase.weiget.wheel.listener.OnItemSelectedListener;
import com.teldanix.server.models.PartnerProfessionTitleEntity;
import com.teldanix.server.models.PartnerProfessionTitleQueryReq;
import com.jk.libbase.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectJobNameDialog extends BaseDialog {

    @BindView(R.id.wv_main)
    LoopView mainWheelView;
    @BindView(R.id.wv_son)
    LoopView subWheelView;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    /**
     * Loading indicator shown for the duration of the request; back press and outside touches
     * cannot cancel it.
     */
    private LoadingDailog dialog;
    private List<LoopEntity> mains;
    /**
     * Child wheel items. This is null while the first title has no children; otherwise it is
     * reused and refilled in place on each main-wheel selection.
     */
    private List<LoopEntity> sons;

    public SelectJobNameDialog(Context context, int themeResId,String professionCode) {
        super(context, themeResId);
        // The request starts from the constructor, so professionCode must be known up front; a
        // different code needs a new dialog.
        getNetData(professionCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().getAttributes().width = d.getWidth();
        // Full display width and 40% of display height. For example, a 2000 px tall display gives
        // an 800 px dialog, and the int cast drops any fraction.
        getWindow().getAttributes().height = (int) (d.getHeight() * 0.4);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_select_office;
    }

    @Override
    public void initDialogView() {
        tvDialogTitle.setText("职称/级别");

        dialog = new LoadingDailog.Builder(mContext)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    private void getNetData(String professionCode) {
        dialog.show();
        //网络请求
        PartnerProfessionTitleQueryReq req = new PartnerProfessionTitleQueryReq();
        req.setProfessionCode(professionCode);
        ApiFactory.CERT_API_SERVICE.queryPartnerProfessionTitleList(req)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new HttpResponse<List<PartnerProfessionTitleEntity>>() {
                      @Override
                      public void onSuccess(List<PartnerProfessionTitleEntity> standardDepartmentEntities) {
                          super.onSuccess(standardDepartmentEntities);
                          // Dismissing first means the loader is already closed if populating the
                          // wheels throws.
                          dialog.dismiss();
                          setData(standardDepartmentEntities);
                      }

                      @Override
                      public void onError(String msg) {
                          // On failure the wheels stay empty; the loader closes and the base
                          // response handler receives the message.
                          dialog.dismiss();
                          super.onError(msg);
                      }
                  });
    }


    @Override
    public void setDataToView() {

    }

    /**
     * The child wheel is filled from the first parent's children; an empty list leaves it hidden.
     */
    private void setData(final List<PartnerProfessionTitleEntity> standardDepartmentEntities) {
        // Main wheel items map one-to-one and in order onto the response list, so a wheel index is
        // also a valid index into standardDepartmentEntities in the listener below.
        mains = getParents(standardDepartmentEntities);
        mainWheelView.setItems(mains);
        mainWheelView.setInitPosition(0);
        mainWheelView.setCenterTextColor(mContext.getResources().getColor(R.color.mainColor));
        // getSons returns null for a null child list, so both an empty response and a childless
        // first title reach the hidden branch.
        sons = standardDepartmentEntities.isEmpty() ? null : getSons(standardDepartmentEntities.get(0).getChildRenList());
        if (sons == null){
            subWheelView.setVisibility(View.GONE);
        }else {
            subWheelView.setVisibility(View.VISIBLE);
            subWheelView.setItems(sons);
            subWheelView.setCenterTextColor(mContext.getResources().getColor(R.color.mainColor));
        }

        mainWheelView.setInitPosition(0);
        mainWheelView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The list is cleared and refilled rather than replaced, so subWheelView is handed
                // the same list object each time.
                if (null != sons && sons.size() > 0) {
                    sons.clear();
                }
                // index comes from the main wheel, which was filled from this same list. For
                // example, selecting index 2 loads the children of the third title.
                List<PartnerProfessionTitleEntity> childRenList = standardDepartmentEntities.get(index).getChildRenList();
                if(childRenList != null){
                    if (sons == null) {
                        sons = new ArrayList<>();
                    }
                    subWheelView.setVisibility(View.VISIBLE);
                    sons.addAll(getSons(childRenList));
                    subWheelView.setItems(sons);
                    subWheelView.setInitPosition(0);
                } else {
                    // A title without a child list hides the child wheel while sons keeps its
                    // cleared contents, so confirming then sends only the main entry.
                    subWheelView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                // Without a registered confirm callback, the confirm button does nothing, not even
                // dismiss.
                if (null != onClickConfirm) {
                    List<LoopEntity> entityList = new ArrayList<>();
                    if(mainWheelView != null && mainWheelView.getSelectedEntity() != null){
                        entityList.add(mainWheelView.getSelectedEntity());
                    }
                    // The child entry is added only while the child wheel is shown, so the list
                    // holds at most two entries.
                    if(subWheelView != null && subWheelView.getVisibility() == View.VISIBLE && subWheelView.getSelectedEntity() != null){
                        entityList.add(subWheelView.getSelectedEntity());
                    }
                    onClickConfirm.onConfirm(entityList, R.string.selectTechnicalTitlee);
                    dismiss();
                }
                break;
        }
        // Every click, cancel included, is reported to the click-tracking helper after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 主菜单
    public List<LoopEntity> getParents(List<PartnerProfessionTitleEntity> standardDepartmentEntities) {
        // Copies only name and code from each title, keeping order; an empty input gives an empty
        // list.
        List<LoopEntity> mains = new ArrayList<>();
        for (PartnerProfessionTitleEntity entity1 : standardDepartmentEntities) {
            LoopEntity entity = new LoopEntity();
            entity.name = entity1.getName();
            entity.code = entity1.getCode();
            mains.add(entity);

        }
        return mains;
    }

    // 子菜单
    public List<LoopEntity> getSons(List<PartnerProfessionTitleEntity> list) {
        List<LoopEntity> sons = new ArrayList<>();
        // Null input yields null rather than an empty list, and setData uses that null to hide the
        // child wheel.
        if (list == null){
            return null;
        }
        for (PartnerProfessionTitleEntity son : list) {
            LoopEntity entity = new LoopEntity();
            entity.name = son.getName();
            entity.code = son.getCode();
            sons.add(entity);
        }
        return sons;
    }
}
