/*
 * Renders a medical-record chat message as a centred card without an avatar, built from the
 * PatientInfo inside a PatientAttachment. inflateContentView finds the views once, including two
 * tip bars that share one inner TextView id. bindContentView then fills them for each message,
 * shows up to three image thumbnails in a horizontal list, and wires the taps. Tapping a thumbnail
 * opens PicPreviewActivity over the full image list, and tapping the card opens PatientActivity
 * with the whole PatientInfo as the "personData" extra.
 */
package com.netease.nim.uikit.custom.session.patient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.activity.PicPreviewActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.adapter.PatientContainerLlAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 病历信息自定义消息
 */
public class PatientInfoViewHolder extends MsgViewHolderBase {
    View topTipView;
    private TextView topTipTv;
    private View bottomTipView;
    private TextView bottomTipTv;
    private TextView patientTitleTv;
    private TextView patientInfoTitleTv;
    private TextView patientInfoTv;
    private TextView patientDiseaseTitleTv;
    private TextView patientDiseaseNameTv;
    private TextView patientDescTitleTv;
    private TextView patientDescTv;
    private TextView patientHelpTitleTv;
    private TextView patientHelpTv;
    private RecyclerView patientContainerLl;
    LinearLayout patientCardView;
    private LinearLayout patientRecordCardView;
    private ImageView patientRecordIv;
    private TextView patientRecordTitleTv;
    private TextView patientRecordDescTv;
    /**
     * Set on every bind and read later by the card's click listener, so a click sends the info of
     * the message currently bound.
     */
    private PatientInfo info;

    public PatientInfoViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_patient_info_view;
    }


    @Override
    public void inflateContentView() {
        topTipView = findViewById(R.id.patientTopTipsView);
        // Both tip bars contain a view with id customTipsTv, so each one is looked up inside its
        // own container rather than from the holder root.
        topTipTv = topTipView.findViewById(R.id.customTipsTv);
        bottomTipView = findViewById(R.id.patientBottomTipsView);
        bottomTipTv = bottomTipView.findViewById(R.id.customTipsTv);
        patientTitleTv = findViewById(R.id.patientTitleTv);
        patientInfoTitleTv = findViewById(R.id.patientInfoTitleTv);
        patientInfoTv = findViewById(R.id.patientInfoTv);
        patientDiseaseTitleTv = findViewById(R.id.patientDiseaseTitleTv);
        patientDiseaseNameTv = findViewById(R.id.patientDiseaseNameTv);
        patientDescTitleTv = findViewById(R.id.patientDescTitleTv);
        patientDescTv = findViewById(R.id.patientDescTv);
        patientHelpTitleTv = findViewById(R.id.patientHelpTitleTv);
        patientHelpTv = findViewById(R.id.patientHelpTv);
        patientContainerLl = findViewById(R.id.patientContainerLl);
        patientRecordCardView = findViewById(R.id.patientRecordCardView);
        patientRecordIv = findViewById(R.id.patientRecordIv);
        patientRecordTitleTv = findViewById(R.id.patientRecordTitleTv);
        patientRecordDescTv = findViewById(R.id.patientRecordDescTv);
        patientCardView = findViewById(R.id.patientCardView);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContentView() {
        PatientAttachment patientAttachment = (PatientAttachment) message.getAttachment();
        info = patientAttachment.patientInfo;
        // 若存在话术
        if (info.getPartnerContent() != null) {
            topTipTv.setText(info.getPartnerContent());
            patientRecordCardView.setVisibility(View.GONE);
            bottomTipView.setVisibility(View.GONE);
        } else {
            topTipTv.setText("");
            patientRecordCardView.setVisibility(View.VISIBLE);
            bottomTipView.setVisibility(View.VISIBLE);
        }
        PatientInfo.CommonContentBean contentBean = info.getCommonContent();
        // 若存在 病历摘要
        if (contentBean != null) {
            PatientInfo.CommonContentBean.PatientBean patientBean = contentBean.getPatient();
            // Section titles are written as fixed strings on every bind.
            patientTitleTv.setText("患者就诊信息");
            patientInfoTitleTv.setText("就诊人");
            if (patientBean != null) {
                // Builds "name gender age" with single spaces. An age description that fails the
                // NotNull check becomes an empty string, which leaves a trailing space.
                patientInfoTv.setText(patientBean.getName() + " "
                        + patientBean.getGender() + " "
                        + (NotNull.isNotNull(patientBean.getAgeDesc()) ? patientBean.getAgeDesc() : ""));
            }
            patientDiseaseTitleTv.setText("疾病名称");
            patientDiseaseNameTv.setText(contentBean.getDisease().getName());
            patientDescTitleTv.setText("病情描述");
            patientDescTv.setText(contentBean.getIllnessState());
            patientHelpTitleTv.setText("期望获得的帮助");
            patientHelpTv.setText(contentBean.getExpect());
            ArrayList<String> imgList = contentBean.getImages();
            ArrayList<String> images = new ArrayList<>();
            // A null or empty image list clears the strip's adapter.
            if (imgList != null && imgList.size() > 0) {
                PatientContainerLlAdapter photoAdapter;
                // 最多展示前三张图片
                if (imgList.size() > 3) {
                    images.add(imgList.get(0));
                    images.add(imgList.get(1));
                    images.add(imgList.get(2));
                    photoAdapter = new PatientContainerLlAdapter(images);
                    photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                            PicPreviewActivity.launch(context, imgList, position, true);
                        }
                    });
                } else {
                    // Three or fewer images go to the adapter as they are, and the preview uses
                    // that same list.
                    photoAdapter = new PatientContainerLlAdapter(imgList);
                    photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                            PicPreviewActivity.launch(context, imgList, position, true);
                        }
                    });
                }
                patientContainerLl.setAdapter(photoAdapter);
                // A new horizontal LinearLayoutManager is attached on each bind that has images.
                patientContainerLl.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            } else {
                patientContainerLl.setAdapter(null);
            }
        }
        // The card listener is reset on every bind. It opens PatientActivity even when
        // commonContent is null, passing info as the "personData" extra.
        patientCardView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PatientActivity.class);
                intent.putExtra("personData", info);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Opens PicPreviewActivity on a stored list at a stored start index, and reports the click to
     * analytics.
     */
    class OnImageClick implements View.OnClickListener {
        private final ArrayList<String> imgSrc;
        private final int position;

        public OnImageClick(ArrayList<String> imgSrc, int position) {
            this.imgSrc = imgSrc;
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            PicPreviewActivity.launch(context, imgSrc, position,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}
