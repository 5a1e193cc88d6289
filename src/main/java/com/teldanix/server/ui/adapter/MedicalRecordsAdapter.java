/*
 * Renders a medical record as a list of rows, each either a text row or an image row chosen by the
 * entity's type. setData supplies the list, a mode value and a partner id. Every count, type
 * lookup and bind reads that list rather than the one given to the constructor, so the adapter
 * shows nothing until setData is called. Text rows show a label and a value, and in mode 3 the
 * doctor row's value is coloured. Tapping the doctor row stores the partner id in shared
 * preferences and opens a browser page. Image rows show the record's image in a three-column grid.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.jk.libbase.utils.AppSharedPreferences;
import com.teldanix.server.entity.MedicalRecordsEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.EnvironmentChangeUtils;
import com.jk.libbase.view.ItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordsAdapter extends HealthBaseAdapter<MedicalRecordsEntity> {


    /**
     * View type constants, matched against MedicalRecordsEntity.type in getItemViewType; any type
     * other than 1 is treated as an image row.
     */
    public static final int TEXT_TYPE = 1;
    public static final int IMAGE_TYPE = 2;
    /**
     * Backing list for item count, view type and binding; setData replaces it by reference and
     * does not copy it.
     */
    private List<MedicalRecordsEntity> commentEntities = new ArrayList<>();
    /**
     * Mode passed to setData; it is only checked when colouring the doctor row, where 3 turns the
     * colour span on.
     */
    private int mType;
    /**
     * Stored under the doctorId preference key when the doctor row is tapped.
     */
    private String mPartnerId;

    public MedicalRecordsAdapter(Context context, List<MedicalRecordsEntity> list) {
        super(context, list);
        sharedPreferences = AppSharedPreferences.getInstance(context);
    }


    @Override
    public HealthBaseVH<MedicalRecordsEntity> getVH(ViewGroup itemView) {
        return null;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TEXT_TYPE gets the text layout; every other view type falls through to the image
        // layout.
        if (viewType == TEXT_TYPE) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_text, parent, false), ctx, viewType);
        }
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_img, parent, false), ctx, viewType);
    }

    public class VH extends HealthBaseVH<MedicalRecordsEntity> {

        TextView tvName;
        TextView title;
        TextView desc;
        RelativeLayout contentRl;
        int viewType;
        MedicalImageAdapter medicalImageAdapter;
        HealthRecyclerView rvMedical;

        public VH(View itemView, Context context, int viewType) {
            super(itemView, context);
            this.viewType = viewType;
            tvName = itemView.findViewById(com.jk.personal.R.id.tv_name);
            title = itemView.findViewById(com.teldanix.lib.R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
            contentRl = itemView.findViewById(R.id.rl_content);
            // Only image rows get the grid, so rvMedical and medicalImageAdapter stay null in text
            // holders and must only be touched when viewType is IMAGE_TYPE.
            if (viewType == IMAGE_TYPE) {
                rvMedical = itemView.findViewById(R.id.rv_medical);
                rvMedical.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
                // Space is added between grid cells without drawing a divider.
                ItemDecoration itemDecoration = new ItemDecoration(context, 0, 8, 8);
                itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
                rvMedical.getRecyclerView().addItemDecoration(itemDecoration);
                medicalImageAdapter = new MedicalImageAdapter(MedicalRecordsAdapter.this.ctx, null, 1);
                rvMedical.setAdapter(medicalImageAdapter);
            }
        }


        @Override
        protected void setDataToView() {
            if (viewType == IMAGE_TYPE) {
                // A new image adapter is attached on every bind, replacing the one from the
                // constructor or an earlier bind, before the record's single imgSrc is added to
                // it.
                medicalImageAdapter = new MedicalImageAdapter(MedicalRecordsAdapter.this.ctx, null, 1);
                rvMedical.setAdapter(medicalImageAdapter);
                // With no image, the name gets a suffix and the grid is left empty.
                if (NotNull.isNotNull(data.imgSrc)) {
                    tvName.setText(data.name);
                    medicalImageAdapter.add(data.imgSrc);
                }else {
                    tvName.setText(data.name + " (未上传)");
                }
            } else {
                // textType 2 shows the value in the title view and 3 shows it in the description
                // view; any other value shows label and value together in tvName and leaves the
                // visibility of title and desc as it was.
                if (data.textType == 2) {
                    title.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.GONE);
                    tvName.setText(data.name);
                    title.setText(data.typeName);
                } else if (data.textType == 3) {
                    title.setVisibility(View.GONE);
                    desc.setVisibility(View.VISIBLE);
                    tvName.setText(data.name);
                    desc.setText(data.typeName);
                } else {
                    // The doctor row is recognised only by its exact label text, so a change to
                    // that label breaks both the colouring and the tap handling below.
                    if (data.name.equals("就诊医生: ") && MedicalRecordsAdapter.this.mType == 3) {
                        String content = String.format("%s %s", data.name, data.typeName);
                        SpannableString spannableString = new SpannableString(content);
                        // The label is 6 characters, so content is label, space, value, and the
                        // span starting at index 5 covers the label's trailing space, the joining
                        // space and the whole value; a value of length 3 gives content length 10
                        // and a span over 5..10.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80B1EA")), 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvName.setText(spannableString);
                    } else {
                        tvName.setText(String.format("%s %s", data.name, data.typeName));
                    }

                }

                // Every text row gets a listener, but only the doctor row navigates; the click is
                // tracked for analytics in every case.
                contentRl.setOnClickListener(v -> {
                    if (data.name.equals("就诊医生: ")) {
                        // The partner id is saved under doctorId before the page opens; the URL is
                        // the H5 base from EnvironmentChangeUtils followed by a fixed path.
                        sharedPreferences.putValue("doctorId", mPartnerId);
                        Intent intent = new Intent(MedicalRecordsAdapter.this.ctx, BrowserActivity.class);
                        intent.putExtra("url", String.format("%s%s", EnvironmentChangeUtils.Companion.getH5Url(), "server/personalInfo?type=6"));
                        MedicalRecordsAdapter.this.ctx.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

    }


    /**
     * Replaces the list by reference, along with the mode and partner id, and redraws every row;
     * later changes to the caller's list appear on the next redraw.
     */
    public void setData(List<MedicalRecordsEntity> entities, int type, String partnerId) {
        this.commentEntities = entities;
        this.mType = type;
        mPartnerId = partnerId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are typed from commentEntities, the same list that getItemCount and
        // onBindViewHolder read; type 1 is text and anything else is an image row.
        if (TEXT_TYPE == commentEntities.get(position).type) {
            return TEXT_TYPE;
        }
        return IMAGE_TYPE;
    }

    int type;
    /**
     * Obtained once in the constructor and written only by the doctor row's tap.
     */
    private final AppSharedPreferences sharedPreferences;

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<MedicalRecordsEntity> holder, int position) {
        holder.setData(commentEntities.get(position));
        // The row's position is stored as its view tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return commentEntities.size();
    }
}
