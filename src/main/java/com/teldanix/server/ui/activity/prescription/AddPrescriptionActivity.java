/*
 * initView copies the chat extras into the shared request and wires the diagnosis, add-drug, edit,
 * delete and submit controls. setDataToView loads an existing prescription only when a code was
 * set. Drugs reach the list three ways: the collection returned by AddMedicationSearchActivity,
 * the EventBus event from AddMedicationDetailActivity, and the loaded detail. The collection and
 * the detail are both converted into DrugListBean through a Gson JSON-tree round trip. create()
 * validates the input, copies the diagnosis and the rows into req and posts it.
 */
package com.teldanix.server.ui.activity.prescription;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jk.libbase.prescription.PrescriptionDetailEntity;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.DrugListEntity;
import com.teldanix.server.entity.PrescriptionOnlineCreateReq;
import com.teldanix.server.entity.PrescriptionOnlineCreateRes;
import com.teldanix.server.entity.ZhiYaoYunDiagnosisEntity;
import com.teldanix.server.ui.adapter.RpAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 开具处方: picks a diagnosis and the drugs, creates the prescription for the chat's patient (extras patientId,
 * partnerId, SessionId, doctorTeamId) and hands it to the first check (ExamineResultActivity, which closes this
 * screen when the check is done). With PrescriptionType "PrescriptionUpdate" it opens the prescription of
 * prescriptionOnlineCode and sends the changed one under that code; a new one, once created, is sent again under the
 * code the create returned.
 */
public class AddPrescriptionActivity extends HealthBaseActivity {

    /**
     * The request codes tell onActivityResult which picker answered. The pickers also have to
     * answer with their own result codes: 201 for a diagnosis and 301 for drugs.
     */
    private static final int REQUEST_DISEASE = 1;
    private static final int REQUEST_DRUG = 2;
    /**
     * A single Gson instance is shared by the JSON-tree round trips that turn other drug types
     * into DrugListBean by matching field names.
     */
    private static final Gson GSON = new Gson();

    private TextView diagnosisTv;
    private RpAdapter rpAdapter;
    /**
     * One request object is reused across submits. The chat ids are set once in initView, the
     * diagnosis and drugs are set on each create(), and the prescription code is set after each
     * success.
     */
    private final PrescriptionOnlineCreateReq req = new PrescriptionOnlineCreateReq();
    /** Position of the drug being edited in AddMedicationDetailActivity, -1 when adding. */
    private int editingPosition = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_prescription;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.add_prescription;
    }

    @Override
    public void initView() {
        // Registering here, and unregistering in onDestroy, is what lets onDrugAdded receive drugs
        // from the detail screen.
        EventBus.getDefault().register(this);
        Intent starter = getIntent();
        req.setPatientId(starter.getStringExtra("patientId"));
        req.setPartnerId(starter.getStringExtra("partnerId"));
        req.setSessionId(starter.getStringExtra("SessionId"));
        req.setDoctorTeamId(starter.getStringExtra("doctorTeamId"));
        // Only the update type sets the code. Otherwise it stays null, and setDataToView treats
        // that as a new prescription and skips loading.
        if ("PrescriptionUpdate".equals(starter.getStringExtra("PrescriptionType"))) {
            req.setPrescriptionCode(starter.getStringExtra("prescriptionOnlineCode"));
        }
        diagnosisTv = findViewById(R.id.tv_diagnosis);
        diagnosisTv.setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddDiseaseSearchActivity.class), REQUEST_DISEASE));
        findViewById(R.id.tv_add_drug).setOnClickListener(v -> {
            // editingPosition is reset so that a drug arriving over EventBus after this add is
            // appended rather than written over an earlier edit target.
            editingPosition = -1;
            startActivityForResult(new Intent(this, AddMedicationSearchActivity.class), REQUEST_DRUG);
        });
        RecyclerView recyclerView = findViewById(R.id.rv_drug);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rpAdapter = new RpAdapter(new ArrayList<>());
        rpAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Delete removes the row at once with no confirmation, and the row is gone from the
            // list the next create() sends.
            if (view.getId() == R.id.delete) {
                rpAdapter.removeAt(position);
            } else if (view.getId() == R.id.update) {
                // The row is remembered so that onDrugAdded replaces it. The detail screen is
                // started without a result, so the edited drug only comes back as an EventBus
                // event.
                editingPosition = position;
                Intent intent = new Intent(this, AddMedicationDetailActivity.class);
                intent.putExtra("zhiYaoYunDrugEntityUpdate", rpAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(rpAdapter);
        findViewById(R.id.tv_submit).setOnClickListener(v -> create());
    }

    @Override
    public void setDataToView() {
        // A null code means a new prescription, so there is nothing to load.
        if (req.getPrescriptionCode() == null) {
            return;
        }
        // This call uses the base library's ApiFactory rather than this app's; the fully qualified
        // name avoids a clash with the imported ApiFactory.
        com.jk.libbase.http.ApiFactory.BASIC_API_SERVICE.getPrescriptionDetailEntity(req.getPrescriptionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<PrescriptionDetailEntity>() {
                    @Override
                    public void onSuccess(PrescriptionDetailEntity detail) {
                        diagnosisTv.setText(detail.getDiagnosis());
                        // Each drug of the detail is written to a JSON tree and read back as
                        // DrugListBean, so only fields whose names match carry over. The loaded
                        // drugs are appended after any rows already in the list.
                        for (PrescriptionDetailEntity.PrescriptionOnlineDrugInfo info : detail.getPrescriptionOnlineDrugInfoList()) {
                            rpAdapter.addData(GSON.fromJson(GSON.toJsonTree(info), PrescriptionOnlineCreateReq.DrugListBean.class));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(AddPrescriptionActivity.this, msg);
                    }
                });
    }

    /** The drug filled in on AddMedicationDetailActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugAdded(PrescriptionOnlineCreateReq.DrugListBean drug) {
        // The bounds check keeps the code from writing to a row that no longer exists. For
        // example, if the list has shrunk to 1 row, an editingPosition of 1 fails the check and
        // the drug is appended instead.
        if (editingPosition >= 0 && editingPosition < rpAdapter.getData().size()) {
            rpAdapter.setData(editingPosition, drug);
        } else {
            rpAdapter.addData(drug);
        }
        // The position is cleared after every event, so the next incoming drug is added unless
        // another edit starts.
        editingPosition = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data has nothing to read, so both branches are skipped.
        if (data == null) {
            return;
        }
        // Both the request code and the picker's result code must match. Any other result code is
        // ignored, even when data is present.
        if (requestCode == REQUEST_DISEASE && resultCode == 201) {
            ZhiYaoYunDiagnosisEntity disease = (ZhiYaoYunDiagnosisEntity) data.getSerializableExtra("DiseaseName");
            if (disease != null) {
                diagnosisTv.setText(disease.getDiagnoseName());
            }
        } else if (requestCode == REQUEST_DRUG && resultCode == 301) {
            // The extra is cast unchecked to a List of DrugListEntity. Each entry is converted
            // with toDrug and appended, and existing rows are never replaced.
            List<DrugListEntity> collected = (List<DrugListEntity>) data.getSerializableExtra("CollectionList");
            if (collected != null) {
                for (DrugListEntity entity : collected) {
                    rpAdapter.addData(toDrug(entity));
                }
            }
        }
    }

    /** A collected drug as a drug of the prescription: the same fields, one package unless the collection says more. */
    private PrescriptionOnlineCreateReq.DrugListBean toDrug(DrugListEntity entity) {
        // DrugListBean extends DrugListEntity, so the round trip copies every field by name and
        // leaves isSync null.
        PrescriptionOnlineCreateReq.DrugListBean drug = GSON.fromJson(GSON.toJsonTree(entity), PrescriptionOnlineCreateReq.DrugListBean.class);
        // Worked case: a collected drug with drugNum null or "" goes through the Integer overload
        // setDrugNum(1), which stores "1". A value such as "3" is kept as it is.
        if (drug.getDrugNum() == null || drug.getDrugNum().isEmpty()) {
            drug.setDrugNum(1);
        }
        return drug;
    }

    private void create() {
        // The checks run in order, diagnosis first and then at least one drug. Either failure
        // shows a toast and sends nothing.
        if (diagnosisTv.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(this, "请选择诊断");
            return;
        }
        if (rpAdapter.getData().isEmpty()) {
            ToastUtil.showToast(this, "请添加药品");
            return;
        }
        req.setDiagnosis(diagnosisTv.getText().toString().trim());
        // The request gets a new list, so adding or removing rows afterwards does not change it.
        // The drug objects themselves are still shared with the adapter.
        req.setDrugList(new ArrayList<>(rpAdapter.getData()));
        // The loading dialog is dismissed in both onSuccess and onError.
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE.prescriptionOnlineCreate(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<PrescriptionOnlineCreateRes>() {
                    @Override
                    public void onSuccess(PrescriptionOnlineCreateRes res) {
                        dismissDialog();
                        // The request keeps the returned code, so submitting again from this
                        // screen sends that code.
                        req.setPrescriptionCode(res.getPrescriptionCode());
                        Intent intent = new Intent(AddPrescriptionActivity.this, ExamineResultActivity.class);
                        // The check screen gets the numeric prescriptionId as a String extra. Both
                        // the id and the code come from the same create response.
                        intent.putExtra("prescriptionId", String.valueOf(res.getPrescriptionId()));
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String msg) {
                        // The base HttpResponse handling runs first, and then this screen
                        // dismisses its dialog and shows the message.
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showToast(AddPrescriptionActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters the EventBus registration made in initView, so the destroyed activity
        // no longer receives drug events.
        EventBus.getDefault().unregister(this);
    }
}
