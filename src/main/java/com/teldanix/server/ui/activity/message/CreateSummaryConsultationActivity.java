/*
 * Lets a doctor write a condition summary for one patient and doctor team, then save it to the
 * server. The patient and team ids and a send flag come from the launching intent. initView reads
 * them, finds the views, asks the server for the patient's name, age, gender and current disease,
 * and wires the back, text and disease-picker listeners. The commit button's listener is replaced
 * on each text change or disease confirmation. When the trimmed text is under 10 characters the
 * button is greyed and shows a hint. Otherwise it posts the request, publishes it with its new id
 * on EventBus and closes.
 */
package com.teldanix.server.ui.activity.message;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.PatientConditionSummaryCreateReq;
import com.teldanix.server.entity.SicknessEntity;
import com.teldanix.server.entity.SummaryInitEntity;
import com.teldanix.server.entity.SummaryInitReq;
import com.teldanix.server.ui.dialog.SingleBasicInformationDialog;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.EditQuestionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateSummaryConsultationActivity extends HealthBaseActivity implements BaseDialog.OnClickConfirm {

    private TextView userName;
    private TextView diseaseName;
    private EditText edi;
    private String patientId;
    private TextView commit;
    private String doctorTeamId;
    private RelativeLayout back;
    private RelativeLayout diseaseNameLayout;
    /**
     * Disease code and name that are sent with the summary. They are filled from the init response
     * and overwritten by a picker confirmation.
     */
    private String diseaseCode;
    private String diseaseName1;
    private SingleBasicInformationDialog basicInformationDialog;
    /**
     * Patient details from the init response, sent back unchanged with the create request. Absent
     * values become an empty string, or -1 for gender.
     */
    private String getName;
    private String getAge;
    private Integer getGender;
    /**
     * Last confirmed picker selection, passed into each new dialog. It is null until the first
     * confirmation.
     */
    private List<SicknessEntity> sicknessEntities;
    /**
     * Send flag for the create request, replaced by the intent's "flag" extra, which defaults to
     * 1.
     */
    private Integer flag = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_create_summary_consultation;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public void initView() {
        // The intent must be read before initGetNet, because the init request uses patientId and
        // doctorTeamId. Views must be found before the listener setup that follows.
        initGetIntent();
        initViewId();
        initGetNet();
        initClick();
        initEdi();
        initDisease();
    }

    private void initDisease() {
        diseaseNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each click and seeded with the previous selection, so
                // the picker reopens with it.
                basicInformationDialog = new SingleBasicInformationDialog(CreateSummaryConsultationActivity.this, Gravity.BOTTOM);
                basicInformationDialog.setSicknessData(sicknessEntities);
                basicInformationDialog.show();
                basicInformationDialog.setOnClickConfirm(CreateSummaryConsultationActivity.this);
            }
        });
    }

    private void initEdi() {
        // Sets the commit button's starting state before any text is typed.
        isCanCommit();
        edi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isCanCommit();
            }
        });

    }

    /**
     * Each call replaces commit's listener, so only the one from the latest check is active. For
     * example, 9 trimmed characters turn the button #cccccc and show the hint, and 10 characters
     * turn it green and send the request.
     */
    private void isCanCommit() {
        if (edi.getText().toString().trim().length() < 10 && !diseaseName.equals("") && diseaseName != null) {
            commit.setTextColor(Color.parseColor("#cccccc"));
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showCenterToast("请输入10-100字的病情描述");
                }
            });
        } else {
            commit.setTextColor(Color.parseColor("#FF44CC77"));
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is dismissed in both the success and error callbacks.
                    showLoadingDialog(CreateSummaryConsultationActivity.this);
                    PatientConditionSummaryCreateReq patientConditionSummaryCreateReq = new PatientConditionSummaryCreateReq();
                    // The content is trimmed before sending, and the length check above counts
                    // trimmed text too.
                    patientConditionSummaryCreateReq.setContent(edi.getText().toString().trim());
                    patientConditionSummaryCreateReq.setDiseaseCode(diseaseCode);
                    patientConditionSummaryCreateReq.setDiseaseName(diseaseName1);
                    patientConditionSummaryCreateReq.setPatientGender(getGender);
                    patientConditionSummaryCreateReq.setPatientAge(getAge);
                    patientConditionSummaryCreateReq.setPatientName(getName);
                    patientConditionSummaryCreateReq.setPatientId(patientId);
                    patientConditionSummaryCreateReq.setTeamId(doctorTeamId);
                    patientConditionSummaryCreateReq.setSendFlag(flag);
                    // The request runs on the IO scheduler and its result is handled on the main
                    // thread, where views may be touched.
                    ApiFactory.BASIC_API_SERVICE.summaryCreate(patientConditionSummaryCreateReq)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HttpResponse<Long>() {
                                @Override
                                public void onSuccess(Long jsonObject) {
                                    super.onSuccess(jsonObject);
                                    dismissDialog();
                                    // Stores the server-returned id on the request before posting
                                    // it, so EventBus subscribers receive the saved summary with
                                    // its id.
                                    patientConditionSummaryCreateReq.id = jsonObject;
                                    EventBus.getDefault().post(patientConditionSummaryCreateReq);
                                    finish();
                                }

                                @Override
                                public void onError(String error) {
                                    super.onError(error);
                                    dismissDialog();
                                    ToastUtil.showToast(CreateSummaryConsultationActivity.this, error);
                                }
                            });
                }
            });
        }
    }

    private void initGetIntent() {
        // String extras are null when the launcher omits them, and that null is then sent in both
        // requests.
        patientId = getIntent().getStringExtra("patientId");
        doctorTeamId = getIntent().getStringExtra("doctorTeamId");
        flag = getIntent().getIntExtra("flag", 1);
    }

    private void initGetNet() {
        showLoadingDialog(this);
        SummaryInitReq summaryInitReq = new SummaryInitReq();
        summaryInitReq.setPatientId(patientId);
        summaryInitReq.setTeamId(doctorTeamId);
        ApiFactory.BASIC_API_SERVICE.summaryInit(summaryInitReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<SummaryInitEntity>() {
                    @Override
                    public void onSuccess(SummaryInitEntity summaryInitEntity) {
                        super.onSuccess(summaryInitEntity);
                        dismissDialog();
                        // On a null response all fields stay unset, and the header text is left
                        // unchanged.
                        if (NotNull.isNotNull(summaryInitEntity)) {
                            getName = summaryInitEntity.getName() == null ? "" : summaryInitEntity.getName();
                            getAge = summaryInitEntity.getAge() == null ? "" : summaryInitEntity.getAge();
                            getGender = summaryInitEntity.getGender() == null ? -1 : summaryInitEntity.getGender();
                            // Age and gender become strings for display only. For example, name A,
                            // age 30 and gender 1 give "A 30 女".
                            String age = summaryInitEntity.getAge() == null ? "" : (summaryInitEntity.getAge() + "");
                            String sex = summaryInitEntity.getGender() == null ? "" : (summaryInitEntity.getGender() + "");
                            userName.setText(getName + " " + age + " " + getGender(sex));
                            diseaseName.setText(summaryInitEntity.getDiseaseName() == null ? "" : summaryInitEntity.getDiseaseName());
                            // Kept apart from the TextView so the request sends the plain value
                            // and not the displayed text.
                            diseaseName1 = summaryInitEntity.getDiseaseName() == null ? "" : summaryInitEntity.getDiseaseName();
                            diseaseCode = summaryInitEntity.getDiseaseCode() == null ? "" : summaryInitEntity.getDiseaseCode();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dismissDialog();
                        ToastUtil.showToast(CreateSummaryConsultationActivity.this, error);
                    }
                });
    }

    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBackMethod();
            }
        });
    }


    @Override
    public void setDataToView() {

    }

    @Override
    public void onBackPressed() {
        initBackMethod();
    }

    private void initBackMethod() {
        // Uses the untrimmed length, so even whitespace-only text asks for confirmation before
        // leaving.
        if (edi.getText().length() > 0) {
            EditQuestionDialog editQuestionDialog = new EditQuestionDialog(CreateSummaryConsultationActivity.this, Gravity.BOTTOM);
            editQuestionDialog.setTvNoSave(R.string.sign_out);
            editQuestionDialog.setTvNotice(R.string.no_save_sign_out_ask);
            editQuestionDialog.setTvSure(R.string.go_on_edit);
            editQuestionDialog.setTvSureColor(R.color.c_44CC77);
            editQuestionDialog.setTvSureStyle(true);
            editQuestionDialog.show();
            editQuestionDialog.setOnSelectCallBack(new EditQuestionDialog.OnSelectCallBack() {
                @Override
                public void onCallBack(boolean exitFlag) {
                    // True dismisses the dialog and keeps editing. False closes the activity
                    // without saving.
                    if (exitFlag) {
                        editQuestionDialog.dismiss();
                    } else {
                        finish();
                    }
                }
            });

        } else {
            finish();
        }
    }

    private void initViewId() {
        // The back and commit ids come from library modules' R classes, not this app's.
        back = findViewById(com.jk.libbase.R.id.back);
        commit = findViewById(com.jk.personal.R.id.commit);
        userName = findViewById(R.id.name);
        diseaseName = findViewById(R.id.diseaseName);
        edi = findViewById(R.id.edi);
        diseaseNameLayout = findViewById(R.id.diseaseNameLayout);
    }

    /**
     * Maps "0" to 男 and "1" to 女. Any other value, including "-1", null or empty, gives an empty
     * string.
     */
    private String getGender(String gender) {
        if (gender == null || gender == "") {
            return "";
        }

        if (gender.equals("0")) {
            return "男";
        } else if (gender.equals("1")) {
            return "女";
        }

        return "";
    }

    @Override
    public void onConfirm(List data, int requestCode) {
        isCanCommit();
        if (data != null && data.size() > 0 && requestCode == R.string.GoodDisease) {
            sicknessEntities = data;
            for (Object object : data) {
                if (object instanceof SicknessEntity) {
                    diseaseName1 = ((SicknessEntity) object).diseaseName;
                    diseaseCode = ((SicknessEntity) object).diseaseCode;
                    diseaseName.setText(diseaseName1);
                }
            }
        }
    }

}
