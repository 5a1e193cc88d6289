/*
 * Loads one case record by its id, patient id and case type each time the activity resumes. It
 * then shows the record's step bar and a content view built by MedicalRecordsViewModel. initView
 * reads those values from the intent and hides the step bar for case type 3. getCaseDetail shows a
 * loading dialog and queries the basic API off the main thread. It dismisses the dialog on both
 * success and error. On a non-null result it replaces the frame's content with a fresh view model
 * for that record.
 */
package com.teldanix.server.ui.activity.information;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.CaseBookListEntity;
import com.teldanix.server.entity.CaseBookStepEnum;
import com.teldanix.server.ui.viewmodel.MedicalRecordsViewModel;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.weiget.stepview.StepView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 病例单详情
 */
public class CaseBookDetailActivity extends HealthBaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.step_case_book)
    StepView stepCaseBook;

    //病例单类型，为3时不显示步骤条
    private int caseType;
    /**
     * Defaults to -1 when the extra is absent, and the request is still sent with that value.
     */
    private int caseId;
    private CaseBookListEntity mEntity;
    /**
     * Filled from the "patientId" extra and sent as the patient argument of the detail request.
     */
    private String parentId;
    private MedicalRecordsViewModel medicalRecordsViewModel;

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.caseBook;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_case_book_detail;
    }

    @Override
    public void initView() {
        Intent data = getIntent();
        caseType = data.getIntExtra("caseType", -1);
        caseId = data.getIntExtra("caseId", -1);
        parentId = getIntent().getStringExtra("patientId");
        stepCaseBook.setVisibility(caseType == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume means returning from another screen shows current data, at the
        // cost of one request per resume.
        super.onResume();
        getCaseDetail();
    }

    @Override
    public void setDataToView() {
    }

    private void getCaseDetail() {
        showLoadingDialog(CaseBookDetailActivity.this);
        ApiFactory.BASIC_API_SERVICE.getCaseDetail(caseId, parentId, caseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<CaseBookListEntity>() {
                    @Override
                    public void onSuccess(CaseBookListEntity result) {
                        super.onSuccess(result);
                        dismissDialog();
                        // A null result only closes the dialog, and whatever content was shown
                        // before stays in place.
                        if (NotNull.isNotNull(result)) {
                            mEntity = result;
                            stepCaseBook.setSteps(CaseBookStepEnum.getDetailStep(mEntity));//设置步骤条
                            // Clearing first keeps repeated resumes from stacking one content view
                            // per load in the frame.
                            flContent.removeAllViews();
                            medicalRecordsViewModel = new MedicalRecordsViewModel(CaseBookDetailActivity.this, mEntity,caseType);
                            flContent.addView(medicalRecordsViewModel.getView());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                    }
                });
    }
}
