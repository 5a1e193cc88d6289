/*
 * Shows a renewal prompt for an expired service. setServerData stores the service info, patient id
 * and team id, and writes the formatted expiry date into the text view. Tapping the renew button
 * opens a browser activity with a renewal URL built from those stored values. Until setServerData
 * has supplied a non-null info and both ids differ from -1, the tap does nothing.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.weiget.BaseVM;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.custom.model.WorkTeamServerInfo;
import com.ruffian.library.widget.RTextView;

public class ReNewViewModel extends BaseVM {


    @BindView(R2.id.rtv_renew)
    RTextView renewRtv;
    @BindView(R2.id.tv_renew_time)
    TextView renewTimeTv;

    /**
     * -1 means no id has been supplied yet; onViewClicked checks both ids against it.
     */
    private int mPatientId = -1;
    private int teamId = -1;

    private WorkTeamServerInfo workTeamServerInfo;

    public ReNewViewModel(Context context) {
        super(context);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void setDataToView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_renew_pay;
    }

    @OnClick(R2.id.rtv_renew)
    public void onViewClicked() {
        try {
            // All three values come from setServerData, so a tap before that call is ignored here.
            if (mPatientId != -1 && NotNull.isNotNull(workTeamServerInfo) && teamId != -1) {
                // The target activity is looked up by class name at run time. If it is absent, the
                // catch below only prints the trace and no screen opens.
                Intent intent = new Intent(context, Class.forName("com.teldanix.client.BrowserActivity"));
                // The arguments are, in order, team dc id, team id, patient id and service id, and
                // they must match the placeholder order in MEDICAL_RENEW.
                intent.putExtra("url", String.format(CommonUrlConstants.MEDICAL_RENEW,workTeamServerInfo.getTeamdcId(), teamId, mPatientId, workTeamServerInfo.getServiceId()));
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void setServerData(WorkTeamServerInfo workTeamServerInfo, int mPatientId, int teamId) {
        this.workTeamServerInfo = workTeamServerInfo;
        this.mPatientId = mPatientId;
        this.teamId = teamId;
        renewTimeTv.setText(String.format("服务已于 %s 过期，续费后可继续享受健康管理服务。", DateUtil.getChineseByDateTimeStr(workTeamServerInfo.getExpire())));
    }
}
