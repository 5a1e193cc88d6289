/*
 * Runs the basic-information step of a multi-step form. Text boxes and bottom-sheet pickers
 * collect a name, an institution, a department, a title, a region, a phone, an address and a list
 * of diseases. Picker results come back through onConfirm, which shows each choice and stores it
 * in plain fields. Region choices go straight into the shared professInfo request object. When
 * built for the BASICINFORMATION step, the view model fetches saved values with getInformation and
 * prefills the same fields and views. On submit, postInformation checks the required choices,
 * assembles a PostInformationEntity and, on success, asks onStepClick for the next step.
 * professInfo is created only in setDataToView, so the prefill callback and the region picker
 * depend on that having run first.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.entity.AdeptDiseaseQueryRespList;
import com.teldanix.server.entity.DiseaseInfo;
import com.teldanix.server.entity.DoctorUserInfo;
import com.teldanix.server.entity.GetInformationEntity;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.MedicalInstitutionsEntity;
import com.teldanix.server.entity.PostInformationEntity;
import com.teldanix.server.entity.ProfessionCreateReqEntity;
import com.teldanix.server.entity.ProfessionQueryRespList;
import com.teldanix.server.entity.SicknessEntity;
import com.teldanix.server.ui.dialog.BasicInformationDialog;
import com.teldanix.server.ui.dialog.MedicalInformationDialog;
import com.teldanix.server.ui.dialog.SelectOfficeDialog;
import com.teldanix.server.ui.dialog.SelectTechnicalDialog;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.StringUtil;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own confirm listener for every picker dialog, and onConfirm tells them apart by
 * a resource id. Its annotated view fields are filled by the generated
 * BasicInformationViewModel_ViewBinding.
 */
public class BasicInformationViewModel<T> extends BaseVM implements BaseDialog.OnClickConfirm, TextWatcher {
    @BindView(R.id.ed_name)
    EditText edName;

    @BindView(R.id.ed_medicalInstitutions)
    TextView edMedicalInstitutions;

    @BindView(R.id.ed_administrative)
    TextView edAdministrative;

    @BindView(R.id.ed_technicalTitle)
    TextView edTechnicalTitle;

    @BindView(R.id.ed_GoodDisease)
    TextView edGoodDisease;

    @BindView(R.id.ed_hospitalPhone)
    EditText edHospitalPhone;

    @BindView(R.id.ed_personAddress)
    EditText edPersonAddress;

    @BindView(R.id.ed_hospital_address)
    TextView address;

    /**
     * These id and name pairs are the current selections. postInformation checks the names, not
     * the TextViews, so a choice counts only after onConfirm or getInformation has stored it.
     */
    String titleName;
    int titleid;
    String deptName;
    int deptId;
    String orgName;
    int orgId;
    /**
     * Both are filled only from the server response and are used only for display. district joins
     * the province, city and district names with no separator.
     */
    String district;
    String addres;
    String name;
    String deptPhone;

    /**
     * Request body for the profession part. Region fields are written into it when chosen or
     * prefilled; the other values are copied in at submit.
     */
    private ProfessionCreateReqEntity professInfo;

    private MedicalInstitutionsEntity medicalInstitutionsEntity;

    private LoopEntity technicalEntity;

    private List<LoopEntity> administrativeEntities;

    /**
     * The last raw disease selection, handed back to the disease dialog when it reopens. It stays
     * null until the first pick, even if diseases were prefilled.
     */
    private List<SicknessEntity> sicknessEntities;

    /**
     * The disease list that is actually sent; either prefill or the disease picker replaces it as
     * a whole.
     */
    private List<DiseaseInfo> diseaseInfos;


    private SelectTechnicalDialog selectTechnicalDialog;
    private SelectOfficeDialog selectOfficeDialog;
    private BasicInformationDialog basicInformationDialog;
    private MedicalInformationDialog medicalInformationDialog;
    InformationStepEnum nextStepEnum;


    public BasicInformationViewModel(Context context, Object data) {
        super(context, data);
        // data must be an InformationStepEnum, otherwise the cast throws ClassCastException. Only
        // the BASICINFORMATION step triggers the server prefill.
        nextStepEnum = (InformationStepEnum) data;
        LogUtil.d("hyu new nextStepEnum: ", nextStepEnum + "");
        if (nextStepEnum == InformationStepEnum.BASICINFORMATION) {
            getInformation();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_basic_information;
    }

    @Override
    protected void setDataToView() {
        // A fresh request object each time, so any region already written to an earlier instance
        // is lost.
        professInfo = new ProfessionCreateReqEntity();
        LogUtil.d("hyu setDataToView ", nextStepEnum + "");
    }


    @Override
    protected InformationStepEnum setStepEnum() {
        return InformationStepEnum.BASICINFORMATION;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick({R.id.tv_basic_information_submit,
            R.id.cl_medicalInstitutions,
            R.id.cl_hospitalAddress,
            R.id.cl_administrative,
            R.id.cl_technicalTitle,
            R.id.cl_GoodDisease,
    })
    public void onClick(View view) {
        // All six ids reach here through the binding's debounced click listeners; each case either
        // opens a picker or submits.
        switch (view.getId()) {
            case R.id.cl_administrative:
                getEdAdministrative();
                break;
            case R.id.cl_hospitalAddress:
                getAddress();
                break;
            case R.id.cl_technicalTitle:
                getTechnical();
                break;
            case R.id.cl_medicalInstitutions:
                getMedicalInstitutions();
                break;
            case R.id.tv_basic_information_submit:
                postInformation();
                break;
            case R.id.cl_GoodDisease:
                getGoodDisease();
                break;
        }
    }

    /**
     * The checks run in order: name, institution, department, title, then at least one disease.
     * The first failure shows its toast and returns without sending. For example, with a name
     * typed but no institution picked, only medicalInstitutions_not_null is shown.
     */
    private void postInformation() {
        PostInformationEntity entity = new PostInformationEntity();
        DoctorUserInfo doctorUserInfo = new DoctorUserInfo();
        String username = edName.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(context, context.getString(R.string.name_not_null));
            return;
        }
        doctorUserInfo.fullName = username;
        if (TextUtils.isEmpty(orgName)) {
            ToastUtil.showToast(context, context.getString(R.string.medicalInstitutions_not_null));
            return;
        }
        // Values are copied into professInfo as each check passes, so an early return leaves the
        // earlier ones set. The next submit writes them again.
        professInfo.orgName = orgName;
        professInfo.orgId = orgId;
        if (TextUtils.isEmpty(deptName)) {
            ToastUtil.showToast(context, context.getString(R.string.administrative_not_null));
            return;
        }
        professInfo.deptName = deptName;
        professInfo.deptId = deptId;
        if (TextUtils.isEmpty(titleName)) {
            ToastUtil.showToast(context, context.getString(R.string.technicalTitle_not_null));
            return;
        }
        professInfo.titleName = titleName;
        professInfo.titleId = titleid;
        if (diseaseInfos == null || diseaseInfos.size() == 0) {
            ToastUtil.showToast(context, context.getString(R.string.disease_not_null));
            return;
        }

        entity.partnerUserUpdateReq = doctorUserInfo;
        // The phone is copied only when non-empty, so an empty box keeps whatever professInfo
        // already holds. The address is always copied, even as an empty string.
        String deptPhone = edHospitalPhone.getText().toString();
        if (!TextUtils.isEmpty(deptPhone)) {
            professInfo.deptPhone = deptPhone;
        }
        professInfo.address = edPersonAddress.getText().toString();
        entity.adeptDiseaseCreateReqs = diseaseInfos;
        entity.professionCreateReq = professInfo;
        // The request runs on the IO scheduler, and results arrive on the main thread so the
        // callbacks can touch views and toasts.
        ApiFactory.BASIC_API_SERVICE.postInformation(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // The step flag is set inside the same null check, so without a listener
                        // the flow neither advances nor records the step.
                        if (onStepClick != null) {
                            onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.BASICINFORMATION));
                            AppConfig.getInstance().setRegisterStep(true);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        ToastUtil.showToast(context, String.format(context.getString(R.string.post_Basic_error), errorMsg));
                    }
                });
    }

    /**
     * Loads saved data and mirrors it into the same fields that onConfirm fills, so a user can
     * submit without reopening any picker. Only the first profession entry is read.
     */
    public void getInformation() {
        LogUtil.d("hyu getInformation: ", "getInformation");
        ApiFactory.BASIC_API_SERVICE.getInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<GetInformationEntity>() {
                    @Override
                    public void onSuccess(GetInformationEntity getInformationEntity) {
                        super.onSuccess(getInformationEntity);
                        if (getInformationEntity != null) {
                            name = getInformationEntity.getPartnerUserQueryResp().getFullName();
                            List<ProfessionQueryRespList> list = getInformationEntity.getProfessionQueryRespList();
                            orgId = list.get(0).getOrgId();
                            orgName = list.get(0).getOrgName();
                            deptId = list.get(0).getDeptId();
                            deptName = list.get(0).getDeptName();
                            titleid = list.get(0).getTitleId();
                            titleName = list.get(0).getTitleName();
                            deptPhone = list.get(0).getDeptPhone();
                            // Java string concatenation turns null into "null", so when all three
                            // names are null this becomes "nullnullnull". The later display check
                            // excludes that value.
                            district = list.get(0).getProvinceName() + list.get(0).getCityName() + list.get(0).getDistrictName();
                            addres = list.get(0).getAddress();
                            LogUtil.d("hyu", "onsuc : name" + name + ", orgName " + orgName + ", deptName " + deptName + ", titleName " + titleName + ", deptPhone " + deptPhone + ", district " + district + ", address " + addres);


                            // The server disease list is rebuilt into diseaseInfos so that a
                            // submit resends it. dise joins the names with no separator: "A" and
                            // "B" become "AB".
                            List<AdeptDiseaseQueryRespList> dataList = getInformationEntity.getAdeptDiseaseQueryRespList();
                            StringBuilder dise = new StringBuilder();
                            String goodDisease = "";
                            diseaseInfos = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                dise.append(dataList.get(i).getDiseaseName());
                                DiseaseInfo diseaseInfo = new DiseaseInfo();
                                SicknessEntity sicknessEntity = new SicknessEntity("", false);
                                diseaseInfo.diseaseName = dataList.get(i).getDiseaseName();
                                // The numeric id is turned into a String, the type
                                // DiseaseInfo.diseasesId takes.
                                diseaseInfo.diseasesId = dataList.get(i).getDiseasesId() + "";
                                goodDisease = goodDisease + " " + sicknessEntity.diseaseName;
                                diseaseInfos.add(diseaseInfo);
                            }
                            LogUtil.d("hyu dise: ", dise + "," + "goodDisease" + goodDisease);
                            // Each view is filled only when its value is non-empty, and
                            // setTextColor then switches it to basicColor to mark it as filled.
                            if (!name.equals("")) {
                                edName.setText(name);
                            }
                            if (!orgName.equals("")) {
                                edMedicalInstitutions.setText(orgName);
                                setTextColor(edMedicalInstitutions);
                            }
                            if (!deptName.equals("")) {
                                edAdministrative.setText(deptName);
                                setTextColor(edAdministrative);
                            }
                            if (!titleName.equals("")) {
                                edTechnicalTitle.setText(titleName);
                                setTextColor(edTechnicalTitle);
                            }
                            if (dise.length() > 0) {
                                edGoodDisease.setText(dise);
                                setTextColor(edGoodDisease);
                            }
                            if (deptPhone != null && !deptPhone.equals(null)) {
                                edHospitalPhone.setText(deptPhone);
                                setTextColor(edHospitalPhone);
                            }
                            if (district != null && !district.equals("nullnullnull")) {
                                address.setText(district);
                                setTextColor(address);
                                // The shown region is also the one sent, until another is picked.
                                professInfo.province = list.get(0).getProvince();
                                professInfo.provinceName = list.get(0).getProvinceName();
                                professInfo.city = list.get(0).getCity();
                                professInfo.cityName = list.get(0).getCityName();
                                professInfo.district = list.get(0).getDistrict();
                                professInfo.districtName = list.get(0).getDistrictName();
                            }
                            if (addres != null && !addres.equals(null)) {
                                edPersonAddress.setText(addres);
                                setTextColor(edPersonAddress);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        ToastUtil.showToast(context, String.format(context.getString(R.string.post_Basic_error), errorMsg));
                    }
                });
    }

    /**
     * 填写就诊机构或者科研院所
     */
    private void getMedicalInstitutions() {
        // Each tap builds a new dialog. The confirm listener is attached right after show, and the
        // picked items come back through onConfirm under this dialog's content id.
        medicalInformationDialog = new MedicalInformationDialog(context, Gravity.BOTTOM);
        medicalInformationDialog.show();
        medicalInformationDialog.setOnClickConfirm(this);
    }

    /**
     * 科室
     */
    public void getEdAdministrative() {
        // Its result must carry at least two entries; onConfirm reads the second one as the
        // department.
        selectOfficeDialog = new SelectOfficeDialog(context, Gravity.BOTTOM);
        selectOfficeDialog.show();
        selectOfficeDialog.setOnClickConfirm(this);
    }


    /**
     * 选择技术职称
     */
    public void getTechnical() {
        selectTechnicalDialog = new SelectTechnicalDialog(context, Gravity.BOTTOM);
        selectTechnicalDialog.show();
        selectTechnicalDialog.setOnClickConfirm(this);
    }

    /**
     * 选择擅长疾病
     */
    public void getGoodDisease() {
        basicInformationDialog = new BasicInformationDialog(context, Gravity.BOTTOM);
        // Passes the previous selection so the dialog can show it; this is null before the first
        // confirm.
        basicInformationDialog.setSicknessData(sicknessEntities);
        basicInformationDialog.show();
        basicInformationDialog.setOnClickConfirm(this);
    }


    /**
     * 选择地点
     */
    public void getAddress() {
        // The callback stores province, city and district ids as Strings in professInfo. The names
        // stored come from getName for province and city, while the display text uses getAreaName
        // for all three, joined by two spaces.
        CitySelectViewModel vm = new CitySelectViewModel(context);
        vm.showCitySelectDialog((province, city, area) -> {
            professInfo.province = String.valueOf(province.getId());
            professInfo.provinceName = province.getName();
            professInfo.city = String.valueOf(city.getId());
            professInfo.cityName = city.getName();
            professInfo.district = String.valueOf(area.getId());
            professInfo.districtName = area.getAreaName();

            setTextColor(address);
            address.setText(province.getAreaName() + "  " + city.getAreaName() + "  " + area.getAreaName());
        });

    }

    /**
     * Switches a field to basicColor, the color every filled value gets here.
     */
    public void setTextColor(TextView tv) {
        tv.setTextColor(context.getResources().getColor(R.color.basicColor));
    }

    /**
     * content is the string resource id that identifies which dialog confirmed. A null or empty
     * list is ignored, so the existing choice stays.
     */
    @Override
    public void onConfirm(List list, int content) {
        if (list != null && list.size() > 0) {
            switch (content) {
                case R.string.selectTechnicalTitlee:
                    technicalEntity = (LoopEntity) list.get(0);
                    setTextColor(edTechnicalTitle);
                    edTechnicalTitle.setText(technicalEntity.name);
                    titleName = technicalEntity.name;
                    // Integer.valueOf parses the id String, so a non-numeric id throws
                    // NumberFormatException.
                    titleid = Integer.valueOf(technicalEntity.id);
                    break;
                case R.string.selectAdministrative:
                    setTextColor(edAdministrative);
                    administrativeEntities = list;
                    // The code expects at least two entries: the first is shown as the parent, and
                    // the second is kept as the department. For example, the entries "Internal"
                    // and "Cardiology" display as "Internal Cardiology" and store deptName
                    // "Cardiology".
                    edAdministrative.setText(administrativeEntities.get(0).name + " " + administrativeEntities.get(1).name);
                    deptName = administrativeEntities.get(1).name;
                    deptId = Integer.valueOf(administrativeEntities.get(1).id);
                    break;
                case R.string.GoodDisease:
                    setTextColor(edGoodDisease);
                    // The list is replaced wholesale, and entries that are not SicknessEntity are
                    // skipped. The display string puts a space before each name, for example " Flu
                    // Asthma", and is passed to StringUtil.getNickName with 12.
                    diseaseInfos = new ArrayList<>();
                    sicknessEntities = list;
                    String goodDisease = "";
                    for (Object o : list) {
                        if (o instanceof SicknessEntity) {
                            DiseaseInfo diseaseInfo = new DiseaseInfo();
                            SicknessEntity disease = (SicknessEntity) o;
                            diseaseInfo.diseaseName = disease.diseaseName;
                            diseaseInfo.diseasesId = disease.id;
                            diseaseInfo.diseaseCode = disease.diseaseCode;
                            goodDisease = goodDisease + " " + disease.diseaseName;
                            diseaseInfos.add(diseaseInfo);
                        }
                    }
                    edGoodDisease.setText(StringUtil.getNickName(12, goodDisease));
                    break;
                case R.string.medicalOrganization:
                    // Only the first entry is used. The full orgName is stored and sent, while the
                    // view shows the getNickName result.
                    medicalInstitutionsEntity = (MedicalInstitutionsEntity) list.get(0);
                    setTextColor(edMedicalInstitutions);
                    edMedicalInstitutions.setText(StringUtil.getNickName(12, medicalInstitutionsEntity.orgName));
                    orgName = medicalInstitutionsEntity.orgName;
                    orgId = medicalInstitutionsEntity.id;
                    break;
            }
        }
    }
}
