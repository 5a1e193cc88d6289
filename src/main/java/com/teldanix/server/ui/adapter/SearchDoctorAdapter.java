/*
 * Shows doctor search results as rows with avatar, name, title with department, and hospital. It
 * builds on a base adapter whose view holders get each entity in the field data before
 * setDataToView runs. Tapping a row opens a private chat session keyed by the doctor's IM account
 * id. Tapping the avatar opens a browser screen on the personal-info page for that doctor's
 * partner id. The add button from the shared connection-list layout is always hidden here.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.server.R;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.weiget.CircleImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchDoctorAdapter extends HealthBaseAdapter<ConnectionEntity>{

    public SearchDoctorAdapter(Context context, List<ConnectionEntity> data) {
        super(context, data);
    }

    @Override
    public HealthBaseVH<ConnectionEntity> getVH(ViewGroup parent) {
        // Reuses the connection-list row layout; ctx and inflater come from the base adapter.
        return new VH(inflater.inflate(R.layout.item_connection_list,parent,false),ctx);
    }

    public class VH extends HealthBaseVH<ConnectionEntity> {

        CircleImageView ivIcon;
        TextView tvName;
        TextView tvTitle;
        TextView tvHospital;
        TextView tvAdd;

        ConstraintLayout layout;

        public VH(View itemView, Context context) {
            super(itemView, context);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(com.jk.personal.R.id.tv_name);
            tvTitle = itemView.findViewById(com.teldanix.lib.R.id.tv_title);
            tvHospital = itemView.findViewById(R.id.tv_hospital);
            tvAdd = itemView.findViewById(com.jk.personal.R.id.tv_add);
            layout = itemView.findViewById(R.id.cl_item_connection);

        }

        @Override
        protected void setDataToView() {
            ImageLoader.create(ctx, ImageLoader.getIconConfig()).load(data.avatar).into(ivIcon);
            tvName.setText(data.fullName);
            // Title and department are joined with a bar; a null part shows as the text null, e.g.
            // Chief | null.
            tvTitle.setText(data.titleName + " | " + data.deptName);
            tvHospital.setText(data.orgName);
            tvAdd.setVisibility(View.GONE);
            // Listeners are set again on every bind and read the holder's data field when clicked,
            // so a recycled holder always acts on the entity bound to it now.
            layout.setOnClickListener(new View.OnClickListener(){


                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NimUIKit.startPrivateSession(ctx,data.imAccId);
                    // The click is reported to the analytics helper after the chat session is
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ivIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // partnerId is made into a string by concatenation, so the extra is always
                    // passed as text whatever the field's type.
                    pushBrowserActivity(ctx,data.partnerId+"");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        }
    }

    /**
     * Opens the in-app browser with the personal-info route added to the shared base URL, and
     * passes the doctor id as a separate string extra.
     */
    private void pushBrowserActivity(Context context, String partnerId){
        Intent intent=new Intent(context , BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO+"/#/personalInfo");
        intent.putExtra("doctorId",partnerId);
        context.startActivity(intent);
    }
}
