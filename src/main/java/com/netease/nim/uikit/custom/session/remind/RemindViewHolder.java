/*
 * Shows a centered reminder that the patient's image-and-text consultation is finished, with a
 * button that opens the doctor's summary-writing screen. bindContentView resets the three ids and
 * reads them from the message's remote extension session map when it is present. It then installs
 * a click listener that passes the ids as String extras. The listener reads the fields at click
 * time, not at bind time.
 */
package com.netease.nim.uikit.custom.session.remind;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jk.libbase.utils.LogUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * desc : 图文问诊 提醒填写问诊小结
 */
public class RemindViewHolder extends MsgViewHolderBase {
    TextView remindTitleTv,remindPosBtn;
    View remindCustomerView;
    /**
     * -1 marks ids not read yet. These are fields, not locals, so the click listener sends
     * whatever the latest bind stored; with a null extension, that is -1 for each id.
     */
    int orderId = -1;
    int patientId = -1;
    int partnerId = -1;
    public RemindViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.custom_remind_view;
    }

    @Override
    public void inflateContentView() {
        remindCustomerView = findViewById(R.id.remindCustomerView);
        remindTitleTv = findViewById(R.id.remindTitleTv);
        remindPosBtn = findViewById(R.id.remindPosBtn);
    }

    @Override
    public void bindContentView() {
        remindTitleTv.setText("患者的图文问诊已经完成！请填写问诊小结");
        remindPosBtn.setText("填写问诊小结");
        Map remoteExtension = message.getRemoteExtension();
        // The ids are reset before reading so that a message without an extension does not reuse
        // ids from the message this recycled holder showed before.
        orderId = -1;
        patientId = -1;
        partnerId = -1;
        if(remoteExtension!=null) {
            // When an extension is present, the session map and its id, patientId and partnerId
            // entries must all exist as Integers. A missing entry throws NullPointerException on
            // unboxing, and a non-Integer throws ClassCastException.
            Map session = (Map) remoteExtension.get("session");
            orderId = (int) session.get("id");
            patientId = (int) session.get("patientId");
            partnerId = (int) session.get("partnerId");
        }

        remindPosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil.d("setOnClickListener orderId :"+orderId+" patientId :"+patientId);
                try {
                    // The activity class is resolved by name at runtime. If it cannot be found,
                    // nothing opens, but the click is still tracked.
                    Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.im.WriteSummaryActivity"));
                    // The ids go out as Strings, so an id that was never read arrives as "-1".
                    intent.putExtra("orderId", String.valueOf(orderId));
                    intent.putExtra("patientId",String.valueOf(patientId));
                    intent.putExtra("partnerId",String.valueOf(partnerId));
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
