/*
 * Fills a medical-record layout from a CaseBookListEntity. The medical-detail list is shown for
 * every case type, and for case type 3 an extra section lists attachment images, assessment papers
 * and consultation documents. The constructor stores the case type and entity and then calls
 * initData, so adapters are built after the base constructor has returned. Tapping a paper or a
 * consultation document opens BrowserActivity through pushH5, with extras taken from the clicked
 * item and from mData.
 */
package com.teldanix.server.ui.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.CaseBookListEntity;
import com.teldanix.server.entity.ElectronicPatientEntity;
import com.teldanix.server.entity.MedicalImageEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.adapter.ElectronicPatientAdapter;
import com.teldanix.server.ui.adapter.MedicalImageAdapter;
import com.teldanix.server.ui.adapter.MedicalRecordsAdapter;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.view.ItemDecoration;

import java.util.List;

public class MedicalRecordsViewModel extends com.jk.libbase.weiget.BaseVM<CaseBookListEntity> {

    @BindView(R.id.rv_medical)
    HealthRecyclerView rvMedical;
    @BindView(R.id.rv_evaluating)
    HealthRecyclerView rvEvaluating;
    @BindView(R.id.ll_electronic)
    LinearLayout llElectronic;
    private MedicalRecordsAdapter medicalRecordsAdapter;
    private ElectronicPatientAdapter electronicPatientAdapter;
    private ElectronicPatientAdapter consultationAdapter;
    private MedicalImageAdapter medicalImageAdapter;
    @BindView(R.id.rv_file)
    HealthRecyclerView rvFile;
    @BindView(R.id.tv_interrogation_none)
    TextView tvInterrogationNone;
    @BindView(R.id.rv_inquiry)
    HealthRecyclerView rvInquiry;
    @BindView(R.id.tv_evaluating_none)
    TextView tvEvaluatingNone;
    /**
     * Both are final and set only after super(context, data) returns; mData holds the same
     * reference that was passed as data.
     */
    private final int mCaseType;
    private final CaseBookListEntity mData;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_medical_record;
    }

    @Override
    protected void setDataToView() {

    }

    public MedicalRecordsViewModel(Context context, CaseBookListEntity data, int caseType) {
        super(context, data);
        mCaseType = caseType;
        mData = data;
        initData();
    }

    /**
     * Each section is built only when its list passes NotNull.isNotNull, so the matching adapter
     * field stays null otherwise and later code must check the same condition before using it.
     * Attachments go in a three-column vertical grid whose decoration adds offsets without drawing
     * dividers; the images themselves are added later, in initData.
     */
    private void initRecycleView() {
        if (NotNull.isNotNull(data.attachments)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            rvFile.getRecyclerView().setLayoutManager(gridLayoutManager);
            ItemDecoration itemDecoration = new ItemDecoration(context, 0, 8, 8);
            itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
            rvFile.getRecyclerView().addItemDecoration(itemDecoration);
            medicalImageAdapter = new MedicalImageAdapter(context, null, 2);
            rvFile.setAdapter(medicalImageAdapter);
        }
        if (NotNull.isNotNull(data.consultationDocuments)) {
            // The empty-state text is hidden only when documents exist; with none it stays as laid
            // out.
            tvInterrogationNone.setVisibility(View.GONE);
            consultationAdapter = new ElectronicPatientAdapter(context, null);
            rvInquiry.setAdapter(consultationAdapter);
            consultationAdapter.add(data.consultationDocuments);
        }
        if (NotNull.isNotNull(data.papers)) {
            electronicPatientAdapter = new ElectronicPatientAdapter(context, null);
            rvEvaluating.setAdapter(electronicPatientAdapter);
            electronicPatientAdapter.add(data.papers);
            tvEvaluatingNone.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The electronic section is made visible only for case type 3, and for any other type none
        // of its adapters are created.
        if (mCaseType == 3) {
            llElectronic.setVisibility(View.VISIBLE);
            initRecycleView();
            List<MedicalImageEntity> medicalImageEntities = data.getFileImg();
            // Checking attachments again guarantees medicalImageAdapter exists, because
            // initRecycleView creates it only under that condition.
            if (NotNull.isNotNull(medicalImageEntities) && NotNull.isNotNull(data.attachments)) {
                medicalImageAdapter.add(medicalImageEntities);
            }
            // These checks mirror the ones that created each adapter, so a listener is set only on
            // an adapter that exists. Papers open with type 1 and consultation documents with type
            // 2.
            if (NotNull.isNotNull(data.papers)) {
                electronicPatientAdapter.setItemClickListener(new HealthBaseAdapter.OnItemClickListener<ElectronicPatientEntity>() {
                    @Override
                    public void onItemClick(int position, ElectronicPatientEntity electronicPatientEntity, View view) {
                        pushH5(1, electronicPatientEntity);
                    }
                });
            }
            if (NotNull.isNotNull(data.consultationDocuments)) {
                consultationAdapter.setItemClickListener(new HealthBaseAdapter.OnItemClickListener<ElectronicPatientEntity>() {
                    @Override
                    public void onItemClick(int position, ElectronicPatientEntity electronicPatientEntity, View view) {
                        pushH5(2, electronicPatientEntity);
                    }
                });
            }
        }
        // Runs for every case type, passing the detail list together with the case type and the
        // partner id.
        medicalRecordsAdapter = new MedicalRecordsAdapter(context, null);
        rvMedical.setAdapter(medicalRecordsAdapter);
        medicalRecordsAdapter.setData(data.getMedicalDetail(), mCaseType, mData.partnerId);
    }

    /**
     * 跳转这里用H5界面
     *
     * @param type                 1测评量表  2问诊单
     * @param electronicPatientEntity
     */
    private void pushH5(int type, ElectronicPatientEntity electronicPatientEntity) {
        // A nonzero answerId marks an item that already has an answer. For example, type 1 with
        // answerId 0 gives CLIENT_SCALE, page asScale, sendItemId and sourceType 2. Type 2 with
        // answerId 7 gives the myAnswer path under SERVER, paperUserAnswerId 7 and SessionId.
        int applyType = electronicPatientEntity.answerId != 0 ? 1 : 0;
        Intent intent = new Intent(context, BrowserActivity.class);
        if (applyType == 1) {
            intent.putExtra("url", type == 1 ? CommonUrlConstants.DOCTOR_SCALE : CommonUrlConstants.SERVER + "doctorScale/#/myAnswer");
        } else {
            intent.putExtra("url", type == 1 ? CommonUrlConstants.CLIENT_SCALE : CommonUrlConstants.SERVER + "doctorScale/#/assessment");
        }
        if (type == 1) {
            intent.putExtra("page", applyType == 1 ? "result" : "asScale");
            intent.putExtra("sendItemId", electronicPatientEntity.paperSendItemId + "");
            intent.putExtra("sourceType", "2");
        } else {
            intent.putExtra("paperUserAnswerId", electronicPatientEntity.answerId + "");
        }
        if (type == 2) {
            intent.putExtra("SessionId", mData.sessionId);
        }
        // These extras are added for both types and come from the clicked item and from the entity
        // this view was built with.
        intent.putExtra("paperId", electronicPatientEntity.paperId);
        intent.putExtra("partnerId", mData.partnerId);
        intent.putExtra("healthId", mData.patientId);
        intent.putExtra("partnerName", mData.partnerName);
        context.startActivity(intent);
    }
}
