/*
 * Shows one drug's details and collects a dosage (frequency, route, time, single dose with its
 * unit, package count, remark), then either posts the finished entry on EventBus for the
 * prescription note or saves it to the server as a favourite. The screen is filled from the
 * intent: an existing prescription entry being edited, a drug picked from search, or both, plus an
 * isCollect flag that switches it into favourite mode. Route and frequency choices come from two
 * server lists loaded at start. Each pick shows the text, stores its code and reruns
 * initCanCommit, which greys or enables the bottom button. A switch adds or removes the drug from
 * favourites right away and keeps the server id in drugId.
 */
package com.teldanix.server.ui.activity.prescription;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.AddMedicineCollectRequestBody;
import com.teldanix.server.entity.PrescriptionOnlineCreateReq;
import com.teldanix.server.entity.ZhiYaoYunDrugFrequencyListEntity;
import com.teldanix.server.entity.ZhiYaoYunDrugListEntity;
import com.teldanix.server.entity.ZhiYaoYunDrugRouteListEntity;
import com.teldanix.server.entity.event.MedicineCollectSuccessMessageEvent;
import com.teldanix.server.ui.activity.work.MedicineSearchActivity;
import com.teldanix.server.ui.dialog.FrequencyDialog;
import com.teldanix.server.ui.dialog.TimeDialog;
import com.teldanix.server.ui.dialog.WayDialog;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 添加药品-详情
 */
public class AddMedicationDetailActivity extends HealthBaseActivity {
    /**
     * Package count shown in nums. It starts at 1, is replaced by an edited entry's count, and the
     * minus button keeps it at 1 or more.
     */
    int defaultNum = 1;
    private TextView name, specification, companyName, price, wayTv, frequencyTv, timeTv, unit, nums, bottomTv;
    private EditText unitNum, remark;
    private RelativeLayout collectRl, rlDosage;//收藏，用法用量
    private android.view.View line;
    /**
     * Starts as an empty entity so that initSetUpdate can copy an edited entry's fields into it
     * when no drug entity is passed. The commit and both favourite requests read drug data only
     * from here.
     */
    private ZhiYaoYunDrugListEntity zhiYaoYunDrugListEntity = new ZhiYaoYunDrugListEntity();
    private SwitchButton switchBt;//是否收藏开关
    private PrescriptionOnlineCreateReq.DrugListBean zhiYaoYunDrugEntityUpdate;//修改过来的数据
    private String drugRouteCode, drugFrequencyCode;//用途id,频率id
    private FrequencyDialog frequencyDialog;
    private boolean isCollect;//是否是收藏入口
    /**
     * Null means the drug is not a favourite. It is set from the intent or from the add response,
     * cleared after a delete, and sent as the entry id on commit.
     */
    private Integer drugId;//同步收藏返回的id

    @Override
    public void setDataToView() {

    }

    @Override
    public void initView() {
        // The order matters. initSetNum calls initCanCommit before initCommit has run, which is
        // why initCanCommit looks up bottomTv itself. initGetIntent must read isCollect before
        // initCommit picks the button label. initToCollect comes last so that setting the switch
        // from the intent sends no server request.
        initViewId();
        initSetNum();
        initFrequency();
        initWay();
        initTime();
        initUnit();
        initGetIntent();
        initCommit();
        initToCollect();
    }

    private void initToCollect() {
        switchBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked adds the drug to favourites and unchecked deletes it; each toggle calls
                // the server at once.
                initCollect(isChecked);
            }
        });
    }

    //加入与删除收藏
    private void initCollect(boolean isScanel) {
        if (isScanel) {
            synchronizationCollect();
        } else {
            initScanelCollect();
        }
    }

    //取消收藏
    private void initScanelCollect() {
        showLoadingDialog(this);
        // The delete call takes a list of ids; here the list holds only the current drugId.
        List<Integer> list = new ArrayList<>();
        list.add(drugId);
        ApiFactory.WORK_API_SERVICE
                .deleteMedicineCollect(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean integer) {
                        dismissDialog();
                        // With no favourite id left, a later commit sends a null id.
                        drugId = null;
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        // Detaching the listener first stops setChecked(true) from firing
                        // onCheckedChanged and sending an add request. The switch goes back to on
                        // to match the server, then the listener is attached again.
                        switchBt.setOnCheckedChangeListener(null);
                        switchBt.setChecked(true);
                        initToCollect();
                        ToastUtil.showToast(AddMedicationDetailActivity.this, msg);
                    }
                });
    }

    //添加到处方便签
    private void initCommit() {
        bottomTv = findViewById(R.id.add_medication_bottom_tv);
        // isCollect is read in initGetIntent, which runs earlier, so the label matches the mode.
        bottomTv.setText(!isCollect ? "添加到处方便笺" : "添加到收藏");
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs again on every tap, so a grey button ignores taps until all
                // required fields are chosen and the dose is above zero.
                if (!initCanCommit()) {
                    return;
                }
                if (!isCollect) {
                    PrescriptionOnlineCreateReq.DrugListBean drugListBean = new PrescriptionOnlineCreateReq.DrugListBean();
                    drugListBean.setDoseTime(timeTv.getText().toString().trim());//用量时间
                    drugListBean.setDrugCode(zhiYaoYunDrugListEntity.getDrugCode());//药品编号
                    drugListBean.setDrugFactory(zhiYaoYunDrugListEntity.getCompanyName());//药品生产厂家
                    drugListBean.setDrugName(zhiYaoYunDrugListEntity.getDrugName());//药品名字
                    drugListBean.setDrugNum(Integer.valueOf(nums.getText().toString()));//药品数量
                    drugListBean.setDrugPrice(zhiYaoYunDrugListEntity.getDrugUnitPrice());//药品单价
                    drugListBean.setDrugRouteCode(drugRouteCode);//用途id
                    drugListBean.setDrugRouteName(wayTv.getText().toString().trim());//用途名字
                    drugListBean.setDrugSpecification(zhiYaoYunDrugListEntity.getSpecification());//药品规格
                    drugListBean.setDrugUnit(zhiYaoYunDrugListEntity.getDrugUnit());//药品单位
                    drugListBean.setMedicationFrequencyCode(drugFrequencyCode);//频率id
                    drugListBean.setMedicationFrequencyName(frequencyTv.getText().toString().trim());//频率类型
                    drugListBean.setOnceDose(unitNum.getText().toString().trim());//单次数量
                    drugListBean.setOnceUnit(unit.getText().toString().trim());//单次数量单位
                    drugListBean.setRemark(remark.getText().toString().trim());//备注
                    // 1 when the favourite switch is on, otherwise 0.
                    drugListBean.setIsSync(switchBt.isChecked() ? 1 : 0);
                    drugListBean.setId(drugId);
                    // The whole entry goes to its receiver by event, and then both the search
                    // screen and this one are closed.
                    EventBus.getDefault().post(drugListBean);
                    //关闭响应页面
                    ActivityUtils.finishActivity(AddMedicationSearchActivity.class);
                    finish();
                } else {
                    // In favourite mode the entry is saved to the server instead of posted, and
                    // the screen closes only after that request succeeds.
                    addMedicineCollect();
                }

            }
        });
    }

    private void initViewId() {
        name = findViewById(R.id.name);
        specification = findViewById(R.id.Specification);
        companyName = findViewById(R.id.CompanyName);
        price = findViewById(R.id.price);
        switchBt = findViewById(R.id.switch_bt);
        remark = findViewById(R.id.remark);
        unit = findViewById(R.id.unit);
        collectRl = findViewById(R.id.collect_rl);
        rlDosage = findViewById(R.id.rl_dosage);
        line = findViewById(R.id.line_1);

        nums = findViewById(R.id.nums);
        frequencyTv = findViewById(R.id.frequency_tv);
        wayTv = findViewById(R.id.way_tv);
        unitNum = findViewById(R.id.unit_num);
        timeTv = findViewById(R.id.time_tv);
    }

    //获取到详情里面的内容
    private void initGetIntent() {
        Intent intent = getIntent();
        // An entry from an existing prescription, passed when editing. It fills every field,
        // including the dosage choices.
        PrescriptionOnlineCreateReq.DrugListBean drugListBean = (PrescriptionOnlineCreateReq.DrugListBean) intent.getSerializableExtra("zhiYaoYunDrugEntityUpdate");
        if (drugListBean != null) {
            this.zhiYaoYunDrugEntityUpdate = drugListBean;
            initSetUpdate(zhiYaoYunDrugEntityUpdate);
        }

        // A drug picked from search. If an edited entry was also passed, this is applied second,
        // so its name, price, base unit, id and switch state replace those from the entry.
        ZhiYaoYunDrugListEntity zhiYaoYunDrugListEntity = (ZhiYaoYunDrugListEntity) intent.getSerializableExtra("zhiYaoYunDrugListEntity");
        if (zhiYaoYunDrugListEntity != null) {
            this.zhiYaoYunDrugListEntity = zhiYaoYunDrugListEntity;
            //设置控件的值
            name.setText(zhiYaoYunDrugListEntity.getDrugName());
            specification.setText("规格：" + zhiYaoYunDrugListEntity.getSpecification());
            companyName.setText("厂家：" + zhiYaoYunDrugListEntity.getCompanyName());
            price.setText("¥" + zhiYaoYunDrugListEntity.getDrugUnitPrice());
            unit.setText(zhiYaoYunDrugListEntity.getDrugBaseUnit());
            // A non-null id means the drug is already a favourite. The switch listener is not
            // attached yet, so this setChecked sends nothing.
            if (zhiYaoYunDrugListEntity.getId() != null) {
                switchBt.setChecked(true);
                drugId = zhiYaoYunDrugListEntity.getId();
            } else {
                switchBt.setChecked(false);
            }
        }
        isCollect = intent.getBooleanExtra("isCollect", false);
        // Favourite mode hides the dosage block and its divider.
        if (isCollect) {
            rlDosage.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

    }

    private void initSetUpdate(PrescriptionOnlineCreateReq.DrugListBean zhiYaoYunDrugEntityUpdate) {
        //设置控件的值
        name.setText(zhiYaoYunDrugEntityUpdate.getDrugName());
        specification.setText("规格：" + zhiYaoYunDrugEntityUpdate.getDrugSpecification());
        companyName.setText("厂家：" + zhiYaoYunDrugEntityUpdate.getDrugFactory());
        price.setText("¥" + zhiYaoYunDrugEntityUpdate.getDrugPrice());
        unit.setText(zhiYaoYunDrugEntityUpdate.getOnceUnit());

        frequencyTv.setText(zhiYaoYunDrugEntityUpdate.getMedicationFrequencyName());
        drugFrequencyCode = zhiYaoYunDrugEntityUpdate.getMedicationFrequencyCode();
        unitNum.setText(zhiYaoYunDrugEntityUpdate.getOnceDose());
        wayTv.setText(zhiYaoYunDrugEntityUpdate.getDrugRouteName());
        drugRouteCode = zhiYaoYunDrugEntityUpdate.getDrugRouteCode();
        timeTv.setText(zhiYaoYunDrugEntityUpdate.getDoseTime());
        // Restoring defaultNum as well as the text makes the plus and minus buttons count on from
        // the edited value. getDrugNum must hold an integer string, because parseInt throws
        // otherwise.
        defaultNum = Integer.parseInt(zhiYaoYunDrugEntityUpdate.getDrugNum());
        nums.setText(zhiYaoYunDrugEntityUpdate.getDrugNum() + "");
        remark.setText(zhiYaoYunDrugEntityUpdate.getRemark());

        //在零时数据内赋值
        zhiYaoYunDrugListEntity.setDrugUnit(zhiYaoYunDrugEntityUpdate.getDrugUnit());//药品单位
        zhiYaoYunDrugListEntity.setDrugUnitPrice(zhiYaoYunDrugEntityUpdate.getDrugPrice());//药品售价（String 类型）
        zhiYaoYunDrugListEntity.setSpecification(zhiYaoYunDrugEntityUpdate.getDrugSpecification());//药品规格
        zhiYaoYunDrugListEntity.setDrugName(zhiYaoYunDrugEntityUpdate.getDrugName());//药品名称
        zhiYaoYunDrugListEntity.setDrugCode(zhiYaoYunDrugEntityUpdate.getDrugCode());//药品编码
        zhiYaoYunDrugListEntity.setCompanyName(zhiYaoYunDrugEntityUpdate.getDrugFactory());//公司名称

        // Shown for a prefilled entry; the initCanCommit call below hides it again if any required
        // field still shows its placeholder.
        collectRl.setVisibility(View.VISIBLE);

        //设置是否需要同步
        drugId = zhiYaoYunDrugEntityUpdate.getId();
        // Mirrors whether the entry carries a favourite id; no listener is attached yet, so no
        // request fires.
        switchBt.setChecked(drugId != null);
        // Sets the button look for the prefilled values.
        initCanCommit();
    }

    private boolean initCanCommit() {
        // Looked up here because the first call comes from initSetNum, before initCommit assigns
        // bottomTv.
        bottomTv = findViewById(R.id.add_medication_bottom_tv);
        // In prescription mode the favourites row is shown when the form is complete and hidden
        // while a required choice is missing.
        if (!isCollect) {
            // Checked because the dialog callbacks and watchers call this method too.
            if (frequencyTv == null
                    || unitNum == null
                    || wayTv == null
                    || timeTv == null) {
                return false;
            }
            //判断是否能提交与可配置
            if (!frequencyTv.getText().equals("请选择频次（必填）")
                    && unitNum.getText().length() > 0
                    && !wayTv.getText().equals("请选择（必填）")
                    && !timeTv.getText().equals("请选择（必填）")) {
                // Example: a dose of "0" or "0.000" fails here and falls through to the grey
                // state, while "0.5" passes. A lone "." never reaches this point because the
                // formatting watcher rewrites it to "0.".
                if (Double.valueOf(unitNum.getText().toString()) > 0) {
                    bottomTv.setBackgroundResource(R.drawable.bg_btn_commit);
                    collectRl.setVisibility(View.VISIBLE);
                    return true;
                }
            } else {
                // A placeholder is still showing, so the favourites row is hidden. A complete form
                // with a zero dose leaves the row as it was.
                collectRl.setVisibility(View.GONE);
            }
        } else {
            if (!frequencyTv.getText().equals("请选择频次（必填）")
                    && unitNum.getText().length() > 0
                    && !wayTv.getText().equals("请选择（必填）")
                    && !timeTv.getText().equals("请选择（必填）")) {
                if (Double.valueOf(unitNum.getText().toString()) > 0) {
                    bottomTv.setBackgroundResource(R.drawable.bg_btn_commit);
                    return true;
                }
            } else {
                bottomTv.setBackgroundResource(R.drawable.bg_btn_no_commit);
            }
        }

        // Every path that does not return true ends here, with a grey button and false.
        bottomTv.setBackgroundResource(R.drawable.bg_btn_no_commit);
        return false;
    }

    private void initUnit() {
        // This second watcher on unitNum only rechecks the form. Its afterTextChanged runs after
        // the formatting watcher's onTextChanged.
        unitNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty dose greys the button without the full check; any other text runs the
                // whole validation.
                if (s.length() > 0) {
                    initCanCommit();
                } else {
                    bottomTv.setBackgroundResource(R.drawable.bg_btn_no_commit);
                }
            }
        });
    }

    private void initTime() {
        RelativeLayout rl = findViewById(R.id.time_rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the chosen text is shown as is and later sent
                // as doseTime.
                TimeDialog timeDialog = new TimeDialog(new TimeDialog.ResultCallBack() {
                    @Override
                    public void setResult(String content) {
                        timeTv.setText(content);
                        // The dark color replaces the placeholder look once a real value is
                        // chosen.
                        timeTv.setTextColor(Color.parseColor("#333333"));
                        initCanCommit();
                    }
                });
                timeDialog.show(getSupportFragmentManager(), "AddMedicationDetailActivity");
            }
        });
    }

    private void initWay() {
        ApiFactory.WORK_API_SERVICE
                .zhiYaoYunDrugRouteList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<ZhiYaoYunDrugRouteListEntity>>() {
                    @Override
                    public void onSuccess(List<ZhiYaoYunDrugRouteListEntity> result) {
                        super.onSuccess(result);
                        // The route row becomes clickable only after the list loads, so taps
                        // before that, or after a failed load, do nothing.
                        RelativeLayout rl = findViewById(R.id.way_rl);
                        rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WayDialog wayDialog = new WayDialog(new WayDialog.ResultCallBack() {
                                    @Override
                                    public void setResult(ZhiYaoYunDrugRouteListEntity result) {
                                        wayTv.setText(result.getDrugRouteName());
                                        // The code is kept apart because wayTv shows only the
                                        // name; both are sent on commit.
                                        drugRouteCode = result.getDrugRouteCode();
                                        wayTv.setTextColor(Color.parseColor("#333333"));
                                        initCanCommit();
                                    }
                                }, result);
                                wayDialog.show(getSupportFragmentManager(), "AddMedicationDetailActivity");
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });

    }

    private void initFrequency() {
        ApiFactory.WORK_API_SERVICE
                .zhiYaoYunDrugFrequencyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<ZhiYaoYunDrugFrequencyListEntity>>() {
                    @Override
                    public void onSuccess(List<ZhiYaoYunDrugFrequencyListEntity> result) {
                        super.onSuccess(result);

                        // The dialog is built once with the loaded list and reused on every tap.
                        frequencyDialog = new FrequencyDialog(new FrequencyDialog.ResultCallBack() {
                            @Override
                            public void setResult(ZhiYaoYunDrugFrequencyListEntity result) {
                                frequencyTv.setTextColor(Color.parseColor("#333333"));
                                frequencyTv.setText(result.getDrugFrequencyName());
                                drugFrequencyCode = result.getDrugFrequencyCode();
                                initCanCommit();
                            }
                        }, result);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });


        LinearLayout frequency = findViewById(R.id.frequency);
        frequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the frequency list has loaded, so taps are ignored until then or
                // after a failed load.
                if (frequencyDialog != null) {
                    frequencyDialog.show(getSupportFragmentManager(), "AddMedicationDetailActivity");
                }


            }
        });
    }

    private void initSetNum() {
        nums.setText(defaultNum + "");

        unitNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后最多保留三位
                if (s.toString().contains(".")) {
                    // Example: "1.2345" has length 6 and the dot at index 1, so 6 - 1 - 1 = 4
                    // digits follow the dot, which is more than 3.
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        // The end index is the dot's index plus 4, which keeps three decimals:
                        // "1.2345" becomes "1.234".
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 2);
                        // setText inside the watcher fires both watchers again with the shorter
                        // text, which then passes this check.
                        unitNum.setText(s);
                        unitNum.setSelection(s.length());
                    }
                }
                //判断第一位为“.”自动补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    unitNum.setText(s);
                    unitNum.setSelection(2);
                }

                //判断第一位为“0”后面只能输入“.”
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        unitNum.setText(s.subSequence(0, 1));
                        unitNum.setSelection(1);
                        // Returns at once, since the text has just been replaced and the watchers
                        // run again for it.
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageView reduce = findViewById(R.id.reduce);
        ImageView add = findViewById(R.id.add);
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1.
                if (defaultNum>1) {
                    defaultNum--;
                    nums.setText(defaultNum + "");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is applied to the count.
                defaultNum++;
                nums.setText(defaultNum + "");
            }
        });
        // This runs before initGetIntent, so isCollect is still false here. The call sets the
        // first grey state and assigns bottomTv.
        initCanCommit();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_medication_detail;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.add_medication_detail;
    }

    //添加药品收藏
    private void addMedicineCollect() {
        AddMedicineCollectRequestBody requestBody = new AddMedicineCollectRequestBody();
        requestBody.doseTime = timeTv.getText().toString().trim();
        requestBody.drugCode = zhiYaoYunDrugListEntity.getDrugCode();
        requestBody.drugFactory = zhiYaoYunDrugListEntity.getCompanyName();
        requestBody.drugName = zhiYaoYunDrugListEntity.getDrugName();
        // An empty price is sent as 0.0; any other value must parse as a double, because
        // parseDouble throws NumberFormatException otherwise.
        requestBody.drugPrice = TextUtils.isEmpty(zhiYaoYunDrugListEntity.getDrugUnitPrice()) ? 0.0 : Double.parseDouble(zhiYaoYunDrugListEntity.getDrugUnitPrice());
        requestBody.drugRouteCode = drugRouteCode;
        requestBody.drugRouteName = wayTv.getText().toString().trim();
        requestBody.drugSpecification = zhiYaoYunDrugListEntity.getSpecification();
        // A fixed value of -1 is sent for the type.
        requestBody.drugType = -1;
        requestBody.drugUnit = zhiYaoYunDrugListEntity.getDrugUnit();
        requestBody.medicationFrequencyCode = drugFrequencyCode;
        requestBody.medicationFrequencyName = frequencyTv.getText().toString().trim();
        requestBody.onceDose = unitNum.getText().toString().trim();
        requestBody.onceUnit = unit.getText().toString().trim();
        requestBody.remark = remark.getText().toString().trim();
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE
                .addMedicineCollect(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Integer>() {

                    @Override
                    public void onSuccess(Integer result) {
                        dismissDialog();
                        // The event tells subscribers the favourites changed; then the search
                        // screen and this one are closed.
                        ToastUtil.showSuccessStatusToast(R.string.success_add_collection);
                        EventBus.getDefault().post(new MedicineCollectSuccessMessageEvent());
                        ActivityUtils.finishActivity(MedicineSearchActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        // The screen stays open so the user can try again.
                        ToastUtil.showFailStatusToast(R.string.fail_add_collection);
                    }
                });
    }

    private void synchronizationCollect() {
        // Builds the same body as addMedicineCollect but is started by the switch. The screen
        // stays open, and only the returned id is kept.
        AddMedicineCollectRequestBody requestBody = new AddMedicineCollectRequestBody();
        requestBody.doseTime = timeTv.getText().toString().trim();
        requestBody.drugCode = zhiYaoYunDrugListEntity.getDrugCode();
        requestBody.drugFactory = zhiYaoYunDrugListEntity.getCompanyName();
        requestBody.drugName = zhiYaoYunDrugListEntity.getDrugName();
        requestBody.drugPrice = TextUtils.isEmpty(zhiYaoYunDrugListEntity.getDrugUnitPrice()) ? 0.0 : Double.parseDouble(zhiYaoYunDrugListEntity.getDrugUnitPrice());
        requestBody.drugRouteCode = drugRouteCode;
        requestBody.drugRouteName = wayTv.getText().toString().trim();
        requestBody.drugSpecification = zhiYaoYunDrugListEntity.getSpecification();
        requestBody.drugType = -1;
        requestBody.drugUnit = zhiYaoYunDrugListEntity.getDrugUnit();
        requestBody.medicationFrequencyCode = drugFrequencyCode;
        requestBody.medicationFrequencyName = frequencyTv.getText().toString().trim();
        requestBody.onceDose = unitNum.getText().toString().trim();
        requestBody.onceUnit = unit.getText().toString().trim();
        requestBody.remark = remark.getText().toString().trim();
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE
                .addMedicineCollect(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Integer>() {

                    @Override
                    public void onSuccess(Integer result) {
                        dismissDialog();
                        // Keeping the id lets a later commit carry it and lets switching off
                        // delete this favourite.
                        drugId = result;

                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        // On failure the switch is turned back off without firing the listener.
                        switchBt.setOnCheckedChangeListener(null);
                        switchBt.setChecked(false);
                        initToCollect();
                        ToastUtil.showToast(AddMedicationDetailActivity.this,msg);
                    }
                });
    }
}
