/*
 * Shows a two-level wheel picker of standard departments, fetched from the basic API each time
 * setDataToView runs. The response is delivered on the main thread to setData. setData fills the
 * main wheel with departments and the child wheel with the first department's sub-departments,
 * matched by id. Scrolling the main wheel refills the same child list for the chosen department.
 * Confirming hands both selected entries to the confirm callback under the administrative string
 * id.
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
import com.teldanix.server.entity.StandardDepartmentEntity;
import com.teldanix.server.entity.StandardSonEntity;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectOfficeDialog extends BaseDialog {

    @BindView(R.id.wv_main)
    LoopView mainWheelView;
    @BindView(R.id.wv_son)
    LoopView subWheelView;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    /**
     * Loading indicator built in initDialogView; it must exist before setDataToView calls show.
     */
    private LoadingDailog dialog;
    private List<LoopEntity> mains;
    /**
     * Child wheel items; this same list instance is cleared and refilled on each main-wheel
     * selection.
     */
    private List<LoopEntity> sons;

    public SelectOfficeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().getAttributes().width = d.getWidth();
        // Full display width and 40% of display height; for example, a display height of 1600 px
        // gives 640 px.
        getWindow().getAttributes().height = (int) (d.getHeight() * 0.4);
    }
    @Override
    public int getDialogLayout() {
        return R.layout.dialog_select_office;
    }

    @Override
    public void initDialogView() {
        tvDialogTitle.setText(R.string.administrative);
        dialog = new LoadingDailog.Builder(mContext)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    public void setDataToView() {
        dialog.show();
        //网络请求
        ApiFactory.BASIC_API_SERVICE.getStandardDepartment()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new HttpResponse<List<StandardDepartmentEntity>>() {
                      @Override
                      public void onSuccess(List<StandardDepartmentEntity> standardDepartmentEntities) {
                          super.onSuccess(standardDepartmentEntities);
                          // setData dismisses the loader on both its empty and its non-empty path.
                          setData(standardDepartmentEntities);
                      }

                      @Override
                      public void onError(String msg) {
                          super.onError(msg);
                          // The failure toast appends the server message to a fixed prefix, and
                          // the wheels stay unfilled.
                          ToastUtil.showToast(mContext,"科室数据请求失败-"+msg);
                          dialog.dismiss();
                      }
                  });
    }

    private void setData(final List<StandardDepartmentEntity> standardDepartmentEntities) {
        mains = getParents(standardDepartmentEntities);
        mainWheelView.setItems(mains);
        mainWheelView.setInitPosition(0);
        mainWheelView.setCenterTextColor(mContext.getResources().getColor(R.color.mainColor));
        // An empty department list only dismisses the loader; otherwise the child wheel starts
        // with the first department's children.
        if (standardDepartmentEntities.isEmpty()) {
            dialog.dismiss();
            return;
        }
        // getSons matches by id, so the child entries come from every department carrying the
        // first department's id, in list order.
        sons = getSons(standardDepartmentEntities.get(0).id, standardDepartmentEntities);
        subWheelView.setItems(sons);
        subWheelView.setCenterTextColor(mContext.getResources().getColor(R.color.mainColor));
        mainWheelView.setInitPosition(0);
        dialog.dismiss();
        // The listener is attached only for a non-empty list, so after an empty response,
        // scrolling the main wheel changes nothing here.
        mainWheelView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (sons.size() > 0) {
                    sons.clear();
                }
                // The department's id, not the wheel index, selects the children. For example,
                // index 1 holding id 42 loads the sub-departments of every entry whose id is 42.
                int id = standardDepartmentEntities.get(index).id;
                sons.addAll(getSons(id, standardDepartmentEntities));
                subWheelView.setItems(sons);
                subWheelView.setInitPosition(0);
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
                if (null != onClickConfirm) {
                    List<LoopEntity> entityList = new ArrayList<>();
                    // Both selections are added without visibility or null checks, so the list
                    // always has exactly two elements.
                    entityList.add(mainWheelView.getSelectedEntity());
                    entityList.add(subWheelView.getSelectedEntity());
                    onClickConfirm.onConfirm(entityList, R.string.selectAdministrative);
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 主菜单
    public List<LoopEntity> getParents(List<StandardDepartmentEntity> standardDepartmentEntities) {
        List<LoopEntity> mains = new ArrayList<>();
        for (StandardDepartmentEntity entity1 : standardDepartmentEntities) {
            // Builds each entry from the id as a string and the department name, then sets its
            // code separately.
            LoopEntity entity = new LoopEntity(String.valueOf(entity1.id), entity1.deptName);
            entity.code = entity1.deptCode;
            mains.add(entity);

        }
        return mains;
    }

    // 子菜单
    public List<LoopEntity> getSons(int parentId, List<StandardDepartmentEntity> standardDepartmentEntities) {
        // Returns an empty list when no department has parentId.
        List<LoopEntity> sons = new ArrayList<>();
        for (StandardDepartmentEntity entity1 : standardDepartmentEntities) {
            if (parentId == entity1.id) {
                for (StandardSonEntity son : entity1.childDept) {
                    LoopEntity entity = new LoopEntity(String.valueOf(son.id), son.deptName);
                    // Each child takes its parent department's code rather than one of its own,
                    // while its id and name come from the child.
                    entity.code = entity1.deptCode;
                    sons.add(entity);
                }
            }
        }
        return sons;
    }
}
