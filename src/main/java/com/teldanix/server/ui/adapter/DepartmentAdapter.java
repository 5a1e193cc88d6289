/*
 * Binds a child row of an expandable contact list that shows either a patient or a doctor. A type
 * of 1 casts items to PatientBookEntity, and any other value casts them to ConnectionEntity. Each
 * bind fills the name, description, avatar and gender tag, stores a chat id in imId, and attaches
 * click handlers. The avatar opens a browser page (the patient file or the doctor info). The row
 * body starts a team chat for patients or a private chat for doctors.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.DiseaseInfo;
import com.teldanix.server.entity.PatientBookEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.weiget.CircleImageView;
import com.jk.personal.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DepartmentAdapter extends AbstractExpandableAdapterItem implements View.OnClickListener {
    private TextView mName;
    private TextView desc;
    private CircleImageView icon;
    private TextView title;
    private ConstraintLayout content;
    private final Context mContext;
    private final int type;
    /**
     * Shared between the bind and the row click handler. The click uses whatever value the most
     * recent bind stored.
     */
    private String imId;
    private ImageView tag;

    public DepartmentAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public void onBindViews(final View root) {

        mName = root.findViewById(R.id.tv_name);
        desc = root.findViewById(com.teldanix.server.R.id.tv_desc);
        icon = root.findViewById(com.teldanix.server.R.id.iv_head);
        title = root.findViewById(com.teldanix.lib.R.id.tv_title);
        content = root.findViewById(com.teldanix.server.R.id.cl_content);
        tag = root.findViewById(com.teldanix.server.R.id.iv_head_tag);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(final Object item, final int position) {
        super.onUpdateViews(item, position);
        onSetViews();
        if (type == 1) {
            PatientBookEntity data = (PatientBookEntity) item;
            // A null entity skips all view updates in this branch, but the row click handler below
            // is still attached.
            if (NotNull.isNotNull(data)) {
                imId = data.teamId;
                String s = "";
                if (NotNull.isNotNull(data.chronicDiseases)) {
                    // Only the first chronic disease is summarized. A positive diagnosisTime goes
                    // through DateUtil.getAgeFromBirthTime and gets 年 appended, while zero or less
                    // gives an empty part. Missing parts become empty strings, which leaves extra
                    // spaces, e.g. "Asthma  " when there is no stage or time.
                    DiseaseInfo info = data.chronicDiseases.get(0);
                    String diseaseName = NotNull.isNotNull(info.diseaseName) ? info.diseaseName : "";
                    String stageName = NotNull.isNotNull(info.stageName) ? info.stageName : "";
                    String diagnosisYears = info.diagnosisTime > 0 ? DateUtil.getAgeFromBirthTime(info.diagnosisTime) + "年" : "";
                    s = String.format("%s %s %s", diseaseName, stageName, diagnosisYears);
                }
                if (NotNull.isNotNull(data.gender)) {
                    tag.setVisibility(View.VISIBLE);
                    // Gender "0" shows ic_sex_men, and any other non-null value shows
                    // ic_sex_women.
                    tag.setImageResource(data.gender.equals("0") ? com.teldanix.server.R.mipmap.ic_sex_men : com.teldanix.server.R.mipmap.ic_sex_women);
                } else {
                    tag.setVisibility(View.GONE);
                }
                icon.setOnClickListener(v -> {
                    pushH5(type, data.patientId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // The description is ageDesc (empty when null), two spaces, and then the disease
                // summary.
                setData(data.avatar, data.name, String.format("%s  %s", NotNull.isNotNull(data.ageDesc) ? data.ageDesc : "", s));
            }
        } else {
            ConnectionEntity data = (ConnectionEntity) item;
            if (NotNull.isNotNull(data)) {
                imId = data.imAccId;
                // The title is made visible only in this doctor branch. The patient branch leaves
                // it as the layout or an earlier bind set it.
                title.setVisibility(View.VISIBLE);
                title.setText(data.titleName);
                if (NotNull.isNotNull(data.gender)) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setImageResource(data.gender.equals("0") ? com.teldanix.server.R.mipmap.ic_sex_men : com.teldanix.server.R.mipmap.ic_sex_women);
                } else {
                    tag.setVisibility(View.GONE);
                }
                icon.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    // Opens PERSONAL_INFO with type=1 appended and passes partnerId under the
                    // doctorId key.
                    intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO + "type=1");
                    intent.putExtra("doctorId", data.partnerId);
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                setData(data.avatar, data.fullName, String.format("%s %s", NotNull.isNotNull(data.ageDesc) ? data.ageDesc : "", data.getDoctorMessage()));
            }
        }
        // This handler is attached after both branches, so it reads imId and type when the tap
        // happens.
        content.setOnClickListener(v -> {
            // With no chat id the tap is only tracked. Otherwise type 1 starts a team session and
            // any other type starts a private session.
            if (NotNull.isNotNull(imId)) {
                if (type == 1) {
                    NimUIKit.startTeamSession(mContext, imId);
                } else {
                    NimUIKit.startPrivateSession(mContext, imId);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setData(String avatar, String name, String userDesc) {
        mName.setText(name);
        // A missing avatar skips the load and leaves the icon's current image unchanged.
        if (NotNull.isNotNull(avatar)) {
            ImageLoader.create(mContext).load(avatar).into(icon);
        }
        desc.setText(userDesc);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Expansion is toggled only when the item has a non-null child list, and the click is
        // tracked in either case.
        if (getExpandableListItem() != null && getExpandableListItem().getChildItemList() != null) {
            if (getExpandableListItem().isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutResId() {
        return com.teldanix.server.R.layout.item_department;
    }

    /**
     * 打开患者档案页面
     *
     * @param type
     * @param patientId
     */
    private void pushH5(int type, String patientId) {
        // Starts BrowserActivity with PATIENT_FILE as the url and the given patient id as the
        // patientId extra.
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PATIENT_FILE);
        intent.putExtra("patientId", patientId);
        mContext.startActivity(intent);
    }
}
