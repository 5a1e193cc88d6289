/*
 * Binds patient search results to rows that show the name, a gender badge, the avatar, and a
 * description line joining age with the first chronic disease. Each holder reads the entity the
 * base adapter puts in data and sets every view again in setDataToView, so recycled rows never
 * keep an earlier patient's badge or text.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.DiseaseInfo;
import com.teldanix.server.entity.PatientBookEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.weiget.CircleImageView;

import java.util.List;

public class SearchPersonAdapter extends HealthBaseAdapter<PatientBookEntity>{

    public SearchPersonAdapter(Context context, List<PatientBookEntity> data) {
        super(context, data);
    }

    @Override
    public HealthBaseVH<PatientBookEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_department,parent,false),ctx);
    }

    public class VH extends HealthBaseVH<PatientBookEntity> {

        TextView mName;
        TextView desc;
        CircleImageView icon;
        ImageView tag;

        public VH(View itemView, Context context) {
            super(itemView, context);
            mName = itemView.findViewById(com.jk.personal.R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
            icon = itemView.findViewById(R.id.iv_head);
            tag = itemView.findViewById(R.id.iv_head_tag);
        }

        @Override
        protected void setDataToView() {
            mName.setText(data.name);

            // Gender "0" picks the male icon and any other non-null value picks the female icon;
            // with no gender the badge is hidden so a recycled row shows no stale one.
            if (NotNull.isNotNull(data.gender)) {
                tag.setImageResource(data.gender.equals("0") ? R.mipmap.ic_sex_men : R.mipmap.ic_sex_women);
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }

            ImageLoader.create(ctx,ImageLoader.getIconConfig()).load(data.avatar).into(icon);

            // Stays empty when the patient has no chronic diseases; otherwise only the first entry
            // of the list is used.
            String sickType = "";
            if (NotNull.isNotNull(data.chronicDiseases)) {
                DiseaseInfo diseaseInfo = data.chronicDiseases.get(0);
                // Each %2s pads its value with leading spaces to at least two characters, so an
                // empty stage becomes two spaces and a two-character value such as 3年 gets none;
                // e.g. disease D, no stage, diagnosis three years back yields D, two spaces, 3年.
                sickType = String.format("%s%2s%2s", NotNull.isNotNull(diseaseInfo.diseaseName) ? diseaseInfo.diseaseName : "",
                        NotNull.isNotNull(diseaseInfo.stageName) ? diseaseInfo.stageName : "",
                        diseaseInfo.diagnosisTime > 0 ? DateUtil.getAgeFromBirthTime(diseaseInfo.diagnosisTime) + "年" : "");
            }
            // Age text and disease text are split by one space; when both are missing the line is
            // a single space.
            desc.setText(String.format("%s %s", NotNull.isNotNull(data.ageDesc) ? data.ageDesc : "", sickType));
        }
    }
}
