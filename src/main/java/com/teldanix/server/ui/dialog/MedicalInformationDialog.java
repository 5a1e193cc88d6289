/*
 * Searchable picker of medical institutions shown in a nearly full-screen dialog. initDialogView
 * sets up the list, the search field listeners and a soft-keyboard listener. setDataToView loads
 * the unfiltered list by searching with an empty keyword. Each change to the search text sends a
 * new request. A response replaces the list only if its keyword still equals latestKeyword, so an
 * earlier reply that arrives late cannot overwrite a newer one. Tapping an institution wraps it in
 * a one-element list, passes it with a string resource id to the inherited onClickConfirm, and
 * closes the dialog.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.MedicalInstitutionsEntity;
import com.teldanix.server.ui.adapter.MedicalInformationAdapter;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MedicalInformationDialog extends BaseDialog<List<MedicalInstitutionsEntity>> {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView delete;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.include)
    ConstraintLayout include;
    @BindView(R.id.rv_sickness)
    HealthRecyclerView rvSickness;

    @BindView(R.id.tv_common)
    TextView common;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    private RecyclerView recyclerView;
    /**
     * True while the search text is non-empty; it decides whether the delete icon is visible.
     */
    private boolean isSearch;
    private MedicalInformationAdapter medicalInformationAdapter;
    /**
     * Keyword of the most recent request. Replies for any other keyword are discarded in
     * onSuccess.
     */
    private String latestKeyword;

    public MedicalInformationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        getWindow().getAttributes().width = (int) (d.getWidth()); //宽度设置为屏幕宽度
        // The height is 95 percent of the display height, so a 2000-pixel-tall display gives 1900.
        getWindow().getAttributes().height = (int) (d.getHeight() * 0.95);

    }

    @Override
    public void initDialogView() {
        initRecycleView();
        initListener();
        initInput();
    }

    private void initInput() {
        //设置监听
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is showing. Opening it switches to search
                // mode; closing it switches back.
                if (height > 0) {
                    //软键盘开启
                    initTittle(true);
                } else {
                    //软键盘关闭
                    initTittle(false);
                }
            }
        });
    }

    /**
     * In search mode the header is hidden and the cancel button is shown. Leaving search mode
     * restores the header, clears focus and empties the text. Emptying the text reaches
     * onTextChanged, which hides the delete icon and searches with "" again, restoring the full
     * list.
     */
    private void initTittle(boolean isSearch) {
        if (isSearch) {
            include.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        } else {
            include.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            etSearch.clearFocus();
            etSearch.setText("");
        }
    }

    private void initRecycleView() {
        common.setVisibility(View.GONE);
        tvDialogTitle.setText("执业机构");
        etSearch.setHint(R.string.pleaseSickness);
        // The layout manager goes on the wrapped inner RecyclerView, while the adapter is given to
        // the wrapper.
        recyclerView = rvSickness.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Starts with no data; the first search fills it.
        medicalInformationAdapter = new MedicalInformationAdapter(mContext, null);
        rvSickness.setAdapter(medicalInformationAdapter);
    }

    @Override
    public void setDataToView() {
        // An empty keyword requests the unfiltered list.
        searchMedical("");
    }

    private void initListener() {
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                initTittle(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // Every text change immediately sends a request with
                                                // the whole current text.
                                                isSearch = s.length() > 0;
                                                delete.setVisibility(isSearch ? View.VISIBLE : View.GONE);
                                                searchMedical(s.toString());
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        }
        );

        medicalInformationAdapter.setItemClickListener((position, item, view) -> {
            // Without an onClickConfirm listener a tap does nothing, and the dialog stays open.
            if (null != onClickConfirm) {
                List<MedicalInstitutionsEntity> entityList = new ArrayList<>();
                entityList.add(item);
                onClickConfirm.onConfirm(entityList, R.string.medicalOrganization);
                dismiss();
            }
        });
    }


    public void searchMedical(String s) {
        // Recorded before the request goes out, so the check in onSuccess compares against the
        // newest keyword. Typing "a" then "ab" sets latestKeyword to "ab", so the reply for "a" is
        // dropped even if it arrives last.
        latestKeyword = s;
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // adapter and toast are touched on the UI thread.
        ApiFactory.BASIC_API_SERVICE.getMedicalInstitutions(new MedicalInstitutionsEntity(s, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<MedicalInstitutionsEntity>>() {
                    @Override
                    public void onSuccess(List<MedicalInstitutionsEntity> basePageEntity) {
                        super.onSuccess(basePageEntity);
                        // A null success body keeps the current list instead of clearing it, and a
                        // result for a keyword that is no longer the latest is ignored.
                        if (basePageEntity != null && s.equals(latestKeyword)) {
                            medicalInformationAdapter.replace(basePageEntity);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // A failure keeps the current list and shows the message in a toast.
                        // Errors are not matched against latestKeyword, so a failed older request
                        // still shows its toast.
                        ToastUtil.showToast(mContext, "机构获取失败>>" + msg);
                        Log.i("MedicalInfoDialog", msg);
                    }
                });
    }


    @Override
    public int getDialogLayout() {
        return R.layout.dialog_basic_information;
    }

    @OnClick({R.id.cancel, R.id.tv_dialog_cancel, R.id.iv_delete, R.id.tv_common})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // iv_delete clears the text, which triggers a fresh empty-keyword search. cancel only
        // hides the keyboard, and the keyboard listener then leaves search mode. tv_common matches
        // no case here.
        switch (v.getId()) {
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.cancel:
                KeyboardUtils.hideSoftInput(getWindow());
                break;
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
        }
        // Records every click on these bound views for analytics, including ones no branch
        // handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
