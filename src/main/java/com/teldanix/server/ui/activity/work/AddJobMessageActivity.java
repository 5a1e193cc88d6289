/*
 * Drives a form for entering practice details: institution, department, technical title, specialty
 * diseases, phone, region and detailed address, numbered 1 to 7 throughout. On start it reads a
 * profession code from the intent and asks the server which of those seven fields are required,
 * filling mustOptionalList and the placeholder texts. The picker dialogs report back through
 * onConfirm, and the region picker reports through a callback; each one stores its selection,
 * updates its label, recomputes the submit button look and hides that field's error tip.
 * Submitting first checks the required fields and the phone format locally. It then sends the
 * collected values to a server check, and opens CompleteInformationActivity with the data only
 * when every pass flag is 1. Back presses and the back icon both go through a check that asks
 * before discarding entered data.
 */
package com.teldanix.server.ui.activity.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.entity.AreaBean;
import com.teldanix.server.entity.CityBean;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.JsonBean;
import com.teldanix.server.entity.MedicalInstitutionsEntity;
import com.teldanix.server.entity.PostProfessionEntity;
import com.teldanix.server.entity.ProfessionCreateReqEntity;
import com.teldanix.server.entity.SicknessEntity;
import com.teldanix.server.models.AddPartnerProfessionCheckReq;
import com.teldanix.server.models.PartnerProfessionCheckEntity;
import com.teldanix.server.models.PartnerProfessionInitEntity;
import com.teldanix.server.ui.activity.information.CompleteInformationActivity;
import com.teldanix.server.ui.dialog.MedicalInformationDialog;
import com.teldanix.server.ui.dialog.NewBasicInformationDialog;
import com.teldanix.server.ui.dialog.SelectJobNameDialog;
import com.teldanix.server.ui.dialog.SelectOfficeDialog;
import com.teldanix.server.ui.viewmodel.completeInformation.CitySelectViewModel;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.StringUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.EditQuestionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 描述:添加执业信息页
 */
public class AddJobMessageActivity extends HealthBaseActivity implements BaseDialog.OnClickConfirm {
    private ImageView back;
    /**
     * Phone number input, field 5. Its hint, not its text, carries the placeholder, so emptiness
     * is judged by its text.
     */
    private EditText tv5;
    /**
     * Labels for fields 1, 2, 3, 4 and 6 hold a placeholder until a value is picked.
     * isCompleteInput and initBackDIalog compare their text with the placeholder strings to tell
     * whether anything was chosen.
     */
    private TextView commit, tv1, tv2, tv3, tv4, tv6;
    /**
     * Detailed address input, field 7. The same view is looked up again in initDetailAddress to
     * drive the character counter.
     */
    private EditText tv7;
    /**
     * Error tips for fields 1 to 6, indexed by field number in initShowTip and initCloseTip. Field
     * 7 has no tip view and uses a toast instead.
     */
    private LinearLayout emptyTipLayout1, emptyTipLayout2, emptyTipLayout3, emptyTipLayout4, emptyTipLayout5, emptyTipLayout6;
    /**
     * Underlines of fields 1 to 6, recolored whenever their tip is shown or hidden.
     */
    private View line1, line2, line3, line4, line5, line6;
    //机构名称
    private MedicalInstitutionsEntity medicalInstitutionsEntity;
    /**
     * Each picker dialog is created anew on every tap and reports its selection back to onConfirm.
     */
    private MedicalInformationDialog medicalInformationDialog;
    private boolean orgRequired = false;
    //行政科室
    private List<LoopEntity> administrativeEntities;
    private SelectOfficeDialog selectOfficeDialog;
    private boolean deptRequired = false;
    //技术职称
    private LoopEntity technicalEntity, technicalEntity1;
    private SelectJobNameDialog selectJobNameDialog;
    private boolean titleRequired = false;
    //擅长疾病
    private NewBasicInformationDialog basicInformationDialog;
    /**
     * Last disease selection exactly as the dialog returned it. It is handed back to the dialog
     * when reopened so earlier picks show again.
     */
    private List<SicknessEntity> sicknessEntities;
    private boolean adeptDiseaseRequired = false;
    //手机号码
    private boolean phoneRequired = false;
    //地区
    private ProfessionCreateReqEntity professInfo;
    /**
     * Null until a region is picked. While null, the province, city and district fields of the
     * request are sent as null.
     */
    private boolean addressRequired = false;
    //详细地址  小区门牌等详细地址
    private boolean detailAddressRequired = false;
    /**
     * Profession code from the launching intent. It is sent with the init and check requests,
     * passed to the title dialog and forwarded to the next screen.
     */
    private String code;
    //校验类
    private List<AddPartnerProfessionCheckReq.AdeptDiseaseListBean> diseaseInfos;
    //必填项集合
    private List<Integer> mustOptionalList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_job_message;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public void setDataToView() {

    }

    /**
     * Order matters: the code must be read before initGetOptional sends it, and views must be
     * bound before any of the later methods touch them.
     */
    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initIntent();
        initViewId();
        initGetOptional();
        initInput();
        initCommit();
        initBack();
    }

    /**
     * Asks the server which fields are required. The list is created empty before the request, so
     * until a successful reply arrives isCompleteInput finds nothing missing. On error the list
     * stays empty.
     */
    private void initGetOptional() {
        mustOptionalList = new ArrayList<>();
        showLoadingDialog(this);
        ApiFactory.CERT_API_SERVICE.addPartnerProfessionInit(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<PartnerProfessionInitEntity>() {
            @Override
            public void onSuccess(PartnerProfessionInitEntity entity) {
                super.onSuccess(entity);
                dismissDialog();
                // A flag of 1 marks the field required: its placeholder drops the optional suffix
                // and its number joins mustOptionalList. Fields are added in ascending order 1 to
                // 7, so isCompleteInput reports the lowest-numbered gap first.
                if (entity.getIsOrgNotEmpty() == 1) {
                    orgRequired = true;
                    tv1.setText("请输入");
                    mustOptionalList.add(1);
                } else {
                    orgRequired = false;
                    tv1.setText("请输入（选填）");
                }
                if (entity.getIsDeptNotEmpty() == 1) {
                    deptRequired = true;
                    tv2.setText("请输入");
                    mustOptionalList.add(2);
                } else {
                    deptRequired = false;
                    tv2.setText("请输入（选填）");
                }
                if (entity.getIsProfessionTitleNotEmpty() == 1) {
                    titleRequired = true;
                    tv3.setText("请输入");
                    mustOptionalList.add(3);
                } else {
                    titleRequired = false;
                    tv3.setText("请输入（选填）");
                }
                if (entity.getIsAdeptDiseaseNotEmpty() == 1) {
                    adeptDiseaseRequired = true;
                    tv4.setText("请输入");
                    mustOptionalList.add(4);
                } else {
                    adeptDiseaseRequired = false;
                    tv4.setText("请输入（选填）");
                }
                // For the two text inputs the placeholder goes into the hint and their text stays
                // empty, which is what isCompleteInput and initBackDIalog test.
                if (entity.getIsOrgPhoneNotEmpty() == 1) {
                    phoneRequired = true;
                    tv5.setHint("请输入");
                    mustOptionalList.add(5);
                } else {
                    phoneRequired = false;
                    tv5.setHint("请输入（选填）");
                }
                if (entity.getIsOrgAddressNotEmpty() == 1) {
                    addressRequired = true;
                    tv6.setText("请输入");
                    mustOptionalList.add(6);
                } else {
                    addressRequired = false;
                    tv6.setText("请输入（选填）");
                }
                if (entity.getIsDetailOrgAddressNotEmpty() == 1) {
                    detailAddressRequired = true;
                    tv7.setHint("小区门牌等详细地址");
                    mustOptionalList.add(7);
                } else {
                    detailAddressRequired = false;
                    tv7.setHint("小区门牌等详细地址（选填）");
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                dismissDialog();
                ToastUtil.showCenterToast(e);
            }
        });
    }

    /**
     * The back and commit views come from the library modules' resource classes; the rest come
     * from this app's layout.
     */
    private void initViewId() {
        back = findViewById(com.jk.libbase.R.id.back);
        tv1 = findViewById(R.id.input_layout_1_tv);
        tv2 = findViewById(R.id.input_layout_2_tv);
        tv3 = findViewById(R.id.input_layout_3_tv);
        tv4 = findViewById(R.id.input_layout_4_tv);
        tv5 = findViewById(R.id.input_layout_5_tv);
        tv6 = findViewById(R.id.input_layout_6_tv);
        tv7 = findViewById(R.id.edi_address);
        commit = findViewById(com.jk.personal.R.id.commit);
        emptyTipLayout1 = findViewById(R.id.empty_tip_layout1);
        emptyTipLayout2 = findViewById(R.id.empty_tip_layout2);
        emptyTipLayout3 = findViewById(R.id.empty_tip_layout3);
        emptyTipLayout4 = findViewById(R.id.empty_tip_layout4);
        emptyTipLayout5 = findViewById(R.id.empty_tip_layout5);
        emptyTipLayout6 = findViewById(R.id.empty_tip_layout6);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
    }

    private void initCommit() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Required fields are checked before the phone format. A bad phone only shows tip
                // 5, and no request is sent.
                if (initShowEmptyTip()) {
                    if (checkPhone()) {
                        initNetCheck();
                    } else {
                        initShowTip(5);
                    }
                }
            }
        });
    }

    /**
     * When the phone field is required (phoneRequired), it must be non-empty and match a phone
     * pattern. When it is optional, an empty field passes, but any text that has been typed must
     * still match.
     */
    private boolean checkPhone() {
        if (phoneRequired) {
            if (!tv5.getText().toString().isEmpty()) {
                return isMatchPhoneNo(tv5.getText().toString());
            }
            return false;
        } else {
            if (!tv5.getText().toString().isEmpty()) {
                return isMatchPhoneNo(tv5.getText().toString());
            }
            return true;
        }

    }

    //执业/任职信息校验
    private void initNetCheck() {
        // The request is built once here, and the same object is reused in the success callback.
        // Edits made while the check runs therefore do not reach the next screen.
        showLoadingDialog(this);
        AddPartnerProfessionCheckReq addPartnerProfessionCheckReq = getAddPartnerProfessionCheckReq();
        ApiFactory.CERT_API_SERVICE.addPartnerProfessionCheck(addPartnerProfessionCheckReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<PartnerProfessionCheckEntity>() {
            @Override
            public void onSuccess(PartnerProfessionCheckEntity entity) {
                super.onSuccess(entity);
                dismissDialog();
                // The next screen opens only after the server check passes. Any failing flag gives
                // a generic toast without marking a field.
                if (isCheckFinish(entity)) {
                    PostProfessionEntity model = new PostProfessionEntity();
                    model.professionCode = code;
                    // Disease entries are copied one by one into the outgoing DTO type. With none
                    // chosen, an empty list is sent rather than null.
                    List<PostProfessionEntity.AdeptDiseasesDTO> adeptDiseases = new ArrayList<>();
                    List<AddPartnerProfessionCheckReq.AdeptDiseaseListBean> adeptDiseaseList = addPartnerProfessionCheckReq.getAdeptDiseaseList();
                    if (adeptDiseaseList != null && adeptDiseaseList.size() > 0) {
                        for (AddPartnerProfessionCheckReq.AdeptDiseaseListBean adeptDiseaseListBean : adeptDiseaseList) {
                            PostProfessionEntity.AdeptDiseasesDTO adeptDiseasesDTO = new PostProfessionEntity.AdeptDiseasesDTO();
                            adeptDiseasesDTO.diseaseCode = adeptDiseaseListBean.getDiseaseCode();
                            adeptDiseasesDTO.diseaseName = adeptDiseaseListBean.getDiseaseName();
                            adeptDiseases.add(adeptDiseasesDTO);
                        }
                    }
                    model.adeptDiseases = adeptDiseases;
                    // Every profession field is copied straight from the checked request, so the
                    // values the server validated are the ones forwarded.
                    PostProfessionEntity.ProfessionInfoDTO professionInfoDTO = new PostProfessionEntity.ProfessionInfoDTO();
                    professionInfoDTO.address = addPartnerProfessionCheckReq.getAddress();
                    professionInfoDTO.city = addPartnerProfessionCheckReq.getCity();
                    professionInfoDTO.cityName = addPartnerProfessionCheckReq.getCityName();
                    professionInfoDTO.deptCode = addPartnerProfessionCheckReq.getDeptCode();
                    professionInfoDTO.deptId = addPartnerProfessionCheckReq.getDeptId();
                    professionInfoDTO.deptName = addPartnerProfessionCheckReq.getDeptName();
                    professionInfoDTO.deptPhone = addPartnerProfessionCheckReq.getDeptPhone();
                    professionInfoDTO.district = addPartnerProfessionCheckReq.getDistrict();
                    professionInfoDTO.districtName = addPartnerProfessionCheckReq.getDistrictName();
                    professionInfoDTO.orgId = addPartnerProfessionCheckReq.getOrgId();
                    professionInfoDTO.orgName = addPartnerProfessionCheckReq.getOrgName();
                    professionInfoDTO.province = addPartnerProfessionCheckReq.getProvince();
                    professionInfoDTO.provinceName = addPartnerProfessionCheckReq.getProvinceName();
                    professionInfoDTO.titleCode = addPartnerProfessionCheckReq.getTitleCode();
                    professionInfoDTO.titleName = addPartnerProfessionCheckReq.getTitleName();
                    model.professionInfo = professionInfoDTO;
                    // The model travels as a Serializable extra, alongside the step, the origin
                    // flag, the profession code and the type.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", model);
                    intent.putExtras(bundle);
                    intent.setClass(AddJobMessageActivity.this, CompleteInformationActivity.class);
                    intent.putExtra("step", InformationStepEnum.UPLOADFACE);
                    intent.putExtra("isFromCertActivity", true);
                    intent.putExtra("professional_code", code);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showCenterToast("填写的数据有错!");
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                dismissDialog();
                ToastUtil.showCenterToast(e);
            }
        });
    }

    /**
     * True only when all seven pass flags equal 1. Any other value in any one of them yields
     * false, and the order of the tests does not change the result.
     */
    private boolean isCheckFinish(PartnerProfessionCheckEntity entity) {
        if (entity.getIsAdeptDiseasePass() != 1) {
            return false;
        } else if (entity.getIsDeptPass() != 1) {
            return false;
        } else if (entity.getIsDetailOrgAddressPass() != 1) {
            return false;
        } else if (entity.getIsOrgAddressPass() != 1) {
            return false;
        } else if (entity.getIsOrgPass() != 1) {
            return false;
        } else if (entity.getIsOrgPhonePass() != 1) {
            return false;
        } else if (entity.getIsProfessionTitlePass() != 1) {
            return false;
        } else {
            return true;
        }
    }

    @NotNull
    private AddPartnerProfessionCheckReq getAddPartnerProfessionCheckReq() {
        AddPartnerProfessionCheckReq addPartnerProfessionCheckReq = new AddPartnerProfessionCheckReq();
        addPartnerProfessionCheckReq.setAddress(tv7.getText().toString().trim());
        addPartnerProfessionCheckReq.setAdeptDiseaseList(diseaseInfos);
        addPartnerProfessionCheckReq.setCity(professInfo == null ? null : professInfo.city);
        addPartnerProfessionCheckReq.setCityName(professInfo == null ? null : professInfo.cityName);
        addPartnerProfessionCheckReq.setDistrict(professInfo == null ? null : professInfo.district);
        addPartnerProfessionCheckReq.setDistrictName(professInfo == null ? null : professInfo.districtName);
        addPartnerProfessionCheckReq.setProvince(professInfo == null ? null : professInfo.province);
        addPartnerProfessionCheckReq.setProvinceName(professInfo == null ? null : professInfo.provinceName);
        String deptCode = "";
        String deptName = "";
        String humanDeptId = "";
        // A department list with more than one entry uses the second. For example, a parent and
        // child pick sends the child's code, name and id. A single entry sends itself.
        if (administrativeEntities != null) {
            if (administrativeEntities.size() > 1) {
                deptCode = administrativeEntities.get(1).code;
                deptName = administrativeEntities.get(1).name;
                humanDeptId = administrativeEntities.get(1).id;
            } else {
                deptCode = administrativeEntities.get(0).code;
                deptName = administrativeEntities.get(0).name;
                humanDeptId = administrativeEntities.get(0).id;
            }
        }

        addPartnerProfessionCheckReq.setDeptCode(deptCode);
        addPartnerProfessionCheckReq.setDeptName(deptName);
        // When no department was chosen, the id is still the initial empty literal and null is
        // sent. Otherwise the chosen id string is parsed to an Integer.
        addPartnerProfessionCheckReq.setDeptId(humanDeptId == "" ? null : Integer.valueOf(humanDeptId));
        String titleName = "";
        String titleCode = "";
        // The second-level title wins when present, matching the label that onConfirm shows.
        if (technicalEntity1 != null) {
            titleName = technicalEntity1.name;
            titleCode = technicalEntity1.code;
        } else if (technicalEntity != null) {
            titleName = technicalEntity.name;
            titleCode = technicalEntity.code;
        }
        addPartnerProfessionCheckReq.setTitleCode(titleCode);
        addPartnerProfessionCheckReq.setTitleName(titleName);
        // The phone is trimmed here, while checkPhone tested the untrimmed text.
        addPartnerProfessionCheckReq.setDeptPhone(tv5.getText().toString().trim());
        addPartnerProfessionCheckReq.setOrgId(medicalInstitutionsEntity == null ? null : Integer.valueOf(medicalInstitutionsEntity.id));
        addPartnerProfessionCheckReq.setOrgName(medicalInstitutionsEntity == null ? null : medicalInstitutionsEntity.orgName);
        addPartnerProfessionCheckReq.setProfessionCode(code);
        return addPartnerProfessionCheckReq;
    }

    /**
     * Returns true when no required field is missing. Otherwise it shows the tip of the first
     * missing field and returns false.
     */
    private boolean initShowEmptyTip() {
        Integer isC = isCompleteInput();
        if (isC != -1) {
            initShowTip(isC);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reverses initShowTip for fields 1 to 6. Any other number, including 7, does nothing.
     */
    private void initCloseTip(Integer integer) {
        switch (integer) {
            case 1:
                emptyTipLayout1.setVisibility(View.GONE);
                line1.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                break;
            case 2:
                emptyTipLayout2.setVisibility(View.GONE);
                line2.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                break;
            case 3:
                emptyTipLayout3.setVisibility(View.GONE);
                line3.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                break;
            case 4:
                emptyTipLayout4.setVisibility(View.GONE);
                line4.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                break;
            case 5:
                emptyTipLayout5.setVisibility(View.GONE);
                line5.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                break;
            case 6:
                emptyTipLayout6.setVisibility(View.GONE);
                line6.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                break;
            default:
                break;
        }

    }

    /**
     * Fields 1 to 6 get their inline tip and a recolored underline. Field 7 has no tip view, so a
     * toast is shown instead. Other numbers are ignored.
     */
    private void initShowTip(Integer isC) {
        switch (isC) {
            case 1:
                emptyTipLayout1.setVisibility(View.VISIBLE);
                line1.setBackgroundColor(Color.parseColor("#FFFE5648"));
                break;
            case 2:
                emptyTipLayout2.setVisibility(View.VISIBLE);
                line2.setBackgroundColor(Color.parseColor("#FFFE5648"));
                break;
            case 3:
                emptyTipLayout3.setVisibility(View.VISIBLE);
                line3.setBackgroundColor(Color.parseColor("#FFFE5648"));
                break;
            case 4:
                emptyTipLayout4.setVisibility(View.VISIBLE);
                line4.setBackgroundColor(Color.parseColor("#FFFE5648"));
                break;
            case 5:
                emptyTipLayout5.setVisibility(View.VISIBLE);
                line5.setBackgroundColor(Color.parseColor("#FFFE5648"));
                break;
            case 6:
                emptyTipLayout6.setVisibility(View.VISIBLE);
                line6.setBackgroundColor(Color.parseColor("#FFFE5648"));
                break;
            case 7:
                ToastUtil.showCenterToast("详细地址不能为空!");
                break;
            default:
                break;
        }
    }

    private void initIntent() {
        // Null when the extra is missing. The value is sent as is in the requests.
        code = getIntent().getStringExtra("code");
    }

    /**
     * Picker fields use tap handlers on their whole row layouts, while the two text inputs use
     * text watchers.
     */
    private void initInput() {
        initMechanismName();
        initEdAdministrative();
        initTechnical();
        initGoodDisease();
        initPhone();
        initAddress();
        initDetailAddress();
    }

    private void initPhone() {
        tv5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // On each edit the button look is refreshed, and the first missing required field,
                // if any, gets its tip. That field can be one other than the phone. The phone tip
                // is hidden only once the text passes checkPhone.
                if (!editable.toString().isEmpty()) {
                    initCommitBtStatus();
                    initShowEmptyTip();
                    if (checkPhone()) {
                        initCloseTip(5);
                    }
                } else {
                    // Clearing the phone hides its tip even when the field is required. The gap is
                    // caught again on submit.
                    initCommitBtStatus();
                    initCloseTip(5);
                }
            }
        });
    }

    private void initDetailAddress() {
        TextView num = findViewById(R.id.address_hint_num);
        EditText ediAddress = findViewById(R.id.edi_address);
        ediAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the remaining characters out of 50. For example, 12 typed characters
                // display 38.
                num.setText("" + (50 - ediAddress.getText().toString().length()));
                // The detail address has no inline tip to hide, so only the button look is
                // refreshed.
                initCommitBtStatus();
            }
        });
    }

    private void initAddress() {
        findViewById(R.id.input_layout_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAddress();
            }
        });
    }

    private void initGoodDisease() {
        findViewById(R.id.input_layout_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGoodDisease();
            }
        });
    }

    private void initTechnical() {
        findViewById(R.id.input_layout_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTechnical();
            }
        });
    }

    private void initEdAdministrative() {
        findViewById(R.id.input_layout_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEdAdministrative();
            }
        });
    }

    private void initMechanismName() {
        findViewById(R.id.input_layout_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMedicalInstitutions();
            }
        });

    }

    private void initBack() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initBackDIalog();
            }
        });
    }

    /**
     * Leaves at once when every label still shows one of its two placeholder texts and both inputs
     * are empty. Anything else counts as entered data and triggers the confirm dialog.
     */
    private void initBackDIalog() {
        String s1 = tv1.getText().toString();
        String s2 = tv2.getText().toString();
        String s3 = tv3.getText().toString();
        String s4 = tv4.getText().toString();
        String s5 = tv5.getText().toString();
        String s6 = tv6.getText().toString();
        String s7 = tv7.getText().toString();
        if ((s1.equals("请输入") || s1.equals("请输入（选填）"))
                && (s2.equals("请输入") || s2.equals("请输入（选填）"))
                && (s3.equals("请输入") || s3.equals("请输入（选填）"))
                && (s4.equals("请输入") || s4.equals("请输入（选填）"))
                && ((s5.isEmpty()))
                && (s6.equals("请输入") || s6.equals("请输入（选填）"))
                && ((s7.isEmpty()))
        ) {
            finish();
        } else {
            EditQuestionDialog selectTypeDialog = new EditQuestionDialog(AddJobMessageActivity.this, Gravity.BOTTOM);
            selectTypeDialog.setTvNoSave(R.string.back);
            selectTypeDialog.setTvNotice(R.string.no_save_back_ask);
            selectTypeDialog.setTvSure(R.string.go_on_edit);
            selectTypeDialog.setTvSureColor(R.color.c_44CC77);
            selectTypeDialog.setTvSureStyle(true);
            selectTypeDialog.show();
            // isGoOn true keeps the user on the form by dismissing the dialog. False discards the
            // input and finishes.
            selectTypeDialog.setOnSelectCallBack(new EditQuestionDialog.OnSelectCallBack() {
                @Override
                public void onCallBack(boolean isGoOn) {
                    if (isGoOn) {
                        selectTypeDialog.dismiss();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Does not call the superclass, so back only closes the screen through initBackDIalog.
     */
    @Override
    public void onBackPressed() {
        initBackDIalog();
    }

    /**
     * The result arrives in onConfirm tagged with the medicalOrganization string id.
     */
    private void getMedicalInstitutions() {
        medicalInformationDialog = new MedicalInformationDialog(this, Gravity.BOTTOM);
        medicalInformationDialog.show();
        medicalInformationDialog.setOnClickConfirm(this);

    }

    public void getEdAdministrative() {

        // The result arrives in onConfirm tagged with the selectAdministrative string id.
        selectOfficeDialog = new SelectOfficeDialog(this, Gravity.BOTTOM);
        selectOfficeDialog.show();
        selectOfficeDialog.setOnClickConfirm(this);
    }

    public void getTechnical() {
        // The profession code is passed in, so the titles offered depend on it.
        selectJobNameDialog = new SelectJobNameDialog(this, Gravity.BOTTOM, code);
        selectJobNameDialog.show();
        selectJobNameDialog.setOnClickConfirm(this);
    }

    public void getGoodDisease() {
        basicInformationDialog = new NewBasicInformationDialog(this, Gravity.BOTTOM);
        // Prefills the dialog with the previous selection. The value is null before the first
        // pick.
        basicInformationDialog.setSicknessData(sicknessEntities);
        basicInformationDialog.show();
        basicInformationDialog.setOnClickConfirm(this);
    }

    /**
     * 获取地址
     */

    public void getAddress() {
        // A new object is created each time a region is picked, so an earlier region is replaced and
        // never merged with the new one.
        new CitySelectViewModel(this).showCitySelectDialog((JsonBean pBean, CityBean cBean, AreaBean aBean) -> {
            professInfo = new ProfessionCreateReqEntity();
            // Ids are stored as strings. Stored names use getName for the province and city but
            // getAreaName for the district. The label uses getAreaName for all three, joined by
            // two spaces.
            professInfo.province = String.valueOf(pBean.getId());
            professInfo.provinceName = pBean.getName();
            professInfo.city = String.valueOf(cBean.getId());
            professInfo.cityName = cBean.getName();
            professInfo.district = String.valueOf(aBean.getId());
            professInfo.districtName = aBean.getAreaName();
            setTextColor(tv6);
            tv6.setText(pBean.getAreaName() + "  " + cBean.getAreaName() + "  " + aBean.getAreaName());
            // Runs after the label changes, so isCompleteInput sees the new text and field 6 no
            // longer counts as missing.
            initCommitBtStatus();
            initCloseTip(6);

        });

    }

    @Override
    public void onConfirm(List administrativeEntities, int code) {
        if (administrativeEntities != null && administrativeEntities.size() > 0) {
            if (code == R.string.medicalOrganization) {
                // Only the first element is used. The label shows the name passed through
                // StringUtil.getNickName with a length of 12.
                medicalInstitutionsEntity = (MedicalInstitutionsEntity) administrativeEntities.get(0);
                setTextColor(tv1);
                tv1.setText(StringUtil.getNickName(12, medicalInstitutionsEntity.orgName));
                initCommitBtStatus();
                initCloseTip(1);
            } else if (code == R.string.selectAdministrative) {
                setTextColor(tv2);
                // The whole list is kept. The label shows the second entry when there are exactly
                // two, and the first otherwise.
                this.administrativeEntities = administrativeEntities;
                if (this.administrativeEntities.size() == 2) {
                    tv2.setText(this.administrativeEntities.get(1).name);

                } else {
                    tv2.setText(this.administrativeEntities.get(0).name);

                }
                initCommitBtStatus();
                initCloseTip(2);

            } else if (code == R.string.selectTechnicalTitlee) {
                technicalEntity = (LoopEntity) administrativeEntities.get(0);
                // Reset first so that a one-level pick clears an earlier second-level title.
                // getAddPartnerProfessionCheckReq prefers technicalEntity1 when it is set.
                technicalEntity1 = null;
                if (administrativeEntities.size() == 2) {
                    technicalEntity1 = (LoopEntity) administrativeEntities.get(1);

                }
                setTextColor(tv3);
                if (technicalEntity1 != null) {
                    tv3.setText(technicalEntity1.name);
                } else {
                    tv3.setText(technicalEntity.name);

                }
                initCommitBtStatus();
                initCloseTip(3);
            } else if (code == R.string.GoodDisease) {
                setTextColor(tv4);
                // Rebuilt from scratch each time, so a new pick replaces the old one. Elements
                // that are not SicknessEntity are skipped. Each name gets a leading space, so
                // picks A and B give the text " A B" before StringUtil.getNickName with 12.
                diseaseInfos = new ArrayList<>();
                String goodDiseases = "";
                // Kept as the dialog returned it, to prefill the dialog on its next open.
                sicknessEntities = administrativeEntities;
                for (Object o : administrativeEntities) {
                    if (o instanceof SicknessEntity) {
                        AddPartnerProfessionCheckReq.AdeptDiseaseListBean adeptDiseaseListBean = new AddPartnerProfessionCheckReq.AdeptDiseaseListBean();
                        SicknessEntity s = (SicknessEntity) o;
                        adeptDiseaseListBean.setDiseaseName(s.diseaseName);
                        adeptDiseaseListBean.setDiseaseCode(s.diseaseCode);
                        goodDiseases += " " + s.diseaseName;
                        diseaseInfos.add(adeptDiseaseListBean);
                    }
                }
                tv4.setText(StringUtil.getNickName(12, goodDiseases));
                initCommitBtStatus();
                initCloseTip(4);
            }
        }

    }

    /**
     * Switches only the button background. The button stays clickable either way, and submit
     * reruns the checks.
     */
    private void initCommitBtStatus() {
        if (isCompleteInput() == -1) {
            commit.setBackground(getResources().getDrawable(R.drawable.bg_btn_commit));
        } else {
            commit.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_commit));

        }
    }

    /**
     * Walks the required field numbers in list order and returns the first one still empty. A
     * label counts as empty while its text is exactly the required placeholder, and an input while
     * its text is empty. Returns -1 when nothing is missing, including while the list is empty.
     */
    private Integer isCompleteInput() {
        for (Integer i : mustOptionalList) {
            if (i == 1 && tv1.getText().toString().equals("请输入")) {
                return i;
            } else if (i == 2 && tv2.getText().toString().equals("请输入")) {
                return i;
            } else if (i == 3 && tv3.getText().toString().equals("请输入")) {
                return i;
            } else if (i == 4 && tv4.getText().toString().equals("请输入")) {
                return i;
            } else if (i == 5 && tv5.getText().toString().isEmpty()) {
                return i;
            } else if (i == 6 && tv6.getText().toString().equals("请输入")) {
                return i;
            } else if (i == 7 && tv7.getText().toString().isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    public void setTextColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.basicColor));
    }

    //手机 139 138 150 151 158 187 182 引号内的正则表达式是匹配手机的
    private boolean isPhoneNo(String str) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits, e.g. 13912345678.
        Pattern pattern = Pattern.compile("^[1][3-9][0-9]{9}$"); // 验证手机号
        Matcher m = pattern.matcher(str);
        return m.matches();

    }

    private boolean isPhoneNo2(String str) {
        // 验证带区号的
        Pattern pattern1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
        // 验证没有区号的
        Pattern pattern2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
        Matcher m;
        // The length picks the pattern. Over 9 characters, the text must be a 0-led area code of 3
        // or 4 digits, a dash and 5 to 10 digits, e.g. 010-1234567. Up to 9 characters, it must be
        // 6 to 9 digits not starting with 0, e.g. 12345678. A 10-digit string without a dash is
        // tested only against the area-code pattern and fails it.
        if (str.length() > 9) {
            m = pattern1.matcher(str);
        } else {
            m = pattern2.matcher(str);
        }
        return m.matches();
    }

    private boolean isMatchPhoneNo(String str) {
        // Accepts the text if either the mobile rule or the landline rule matches the whole
        // string.
        if (isPhoneNo(str) || isPhoneNo2(str)) {
            return true;
        } else {
            return false;
        }
    }
}
