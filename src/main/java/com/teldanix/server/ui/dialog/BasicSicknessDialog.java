/*
 * Runs a two-step pick inside one list. First the list shows disease names from the search, and
 * after a disease with stages is tapped it shows that disease's stage names. pickedDisease tells
 * which step the list is in, and diseases holds the entities that match the name rows by index.
 * Typing starts a new search and returns to the first step; a finished pick builds the result,
 * closes the dialog and calls back.
 */
package com.teldanix.server.ui.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.utils.ToastUtil;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.DiseaseEntity;
import com.teldanix.server.entity.DiseasePageQueryReq;
import com.teldanix.server.ui.client.DiseaseLookEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks one disease (diseasePageSearch by the typed name) and, when the disease has stages, one stage; the pick goes
 * to the OnSicknessCallBack as a DiseaseLookEntity and the dialog closes. With setShowTime(true) the diagnosis time
 * row is shown and the pick carries the time it was made; otherwise its diagnosisTime is 0.
 */
public class BasicSicknessDialog extends BaseDialog {
    private EditText etSearch;
    private TextView tvTime;
    private RecyclerView rvSickness;

    private OnSicknessCallBack onSicknessCallBack;
    /**
     * Defaults to true, so without a setShowTime call the pick carries a time.
     */
    private boolean showTime = true;
    /**
     * Null while the list shows diseases; set to the tapped disease while the list shows that
     * disease's stages.
     */
    private DiseaseEntity.PageDataBean pickedDisease;
    /**
     * Parallel to the adapter's rows in the disease step: row i names diseases.get(i).
     */
    private final List<DiseaseEntity.PageDataBean> diseases = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * The subscription of the latest search, kept so the next search can cancel it.
     */
    private HttpResponse<DiseaseEntity> search;

    public interface OnSicknessCallBack {
        void onCallBack(DiseaseLookEntity diseaseInfo);
    }

    public BasicSicknessDialog(Activity activity, int gravity) {
        super(activity, gravity);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_basic_sickness;
    }

    @Override
    public void initDialogView() {
        etSearch = rootView.findViewById(R.id.et_search);
        tvTime = rootView.findViewById(R.id.tv_time);
        rvSickness = rootView.findViewById(R.id.rv_sickness);
        rootView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
        // One plain text row per item, used for disease names and stage names alike.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        rvSickness.setLayoutManager(new LinearLayoutManager(mContext));
        rvSickness.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> onPick(position));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a search with the whole current text.
                searchDisease(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the list at once with the results for an empty name.
        searchDisease("");
    }

    @Override
    public void setDataToView() {
    }

    /**
     * Touches tvTime, so it works only after initDialogView has found the views.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        tvTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    public void setOnSicknessCallBack(OnSicknessCallBack onSicknessCallBack) {
        this.onSicknessCallBack = onSicknessCallBack;
    }

    private void searchDisease(String keyWord) {
        // Leaving the stage step empties the list at once; stage rows left in place with
        // pickedDisease null would make a tap index diseases by a stage position.
        if (pickedDisease != null) {
            pickedDisease = null;
            adapter.setList(new ArrayList<>());
        }
        DiseasePageQueryReq req = new DiseasePageQueryReq();
        req.setDiseaseName(keyWord);
        req.setSize(20);
        // a slower answer to an earlier name must not replace this one's
        if (search != null && search.disposable != null) {
            search.disposable.dispose();
        }
        search = new HttpResponse<DiseaseEntity>() {
            @Override
            public void onSuccess(DiseaseEntity data) {
                // diseases and the shown names are rebuilt together, so index i of both stays the
                // same disease.
                diseases.clear();
                List<String> names = new ArrayList<>();
                // A null answer or page leaves both lists empty, so the dialog shows no rows.
                if (data != null && data.getPageData() != null) {
                    for (DiseaseEntity.PageDataBean disease : data.getPageData()) {
                        diseases.add(disease);
                        names.add(disease.getDiseaseName());
                    }
                }
                // Any answer returns the list to the disease step, even if a stage list was opened
                // while the request ran.
                pickedDisease = null;
                adapter.setList(names);
            }

            @Override
            public void onError(String msg) {
                // On failure only a toast shows; the list keeps whatever rows it had and diseases
                // keeps matching them.
                ToastUtil.showCenterToast(msg);
            }
        };
        ApiFactory.BASIC_API_SERVICE.diseasePageSearch(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(search);
    }

    /** First tap picks the disease (then its stages are listed, if any); a tap on a stage finishes. */
    private void onPick(int position) {
        // Example: a disease with periods ["I", "II"] sets pickedDisease and shows two rows, and a
        // tap on row 1 then gives finish(disease, "II"). A disease with null or empty periods
        // finishes at once with no stage.
        if (pickedDisease == null) {
            DiseaseEntity.PageDataBean disease = diseases.get(position);
            if (disease.getPeriods() == null || disease.getPeriods().isEmpty()) {
                finish(disease, null);
            } else {
                pickedDisease = disease;
                adapter.setList(new ArrayList<>(disease.getPeriods()));
            }
        } else {
            finish(pickedDisease, adapter.getItem(position));
        }
    }

    private void finish(DiseaseEntity.PageDataBean disease, String stageName) {
        // The time is the moment of the pick in epoch milliseconds, or 0 when the time row is
        // hidden.
        DiseaseLookEntity entity = new DiseaseLookEntity(showTime ? System.currentTimeMillis() : 0,
                disease.getDiseaseCode(), disease.getDiseaseName());
        entity.stageName = stageName;
        // The dialog closes before the callback runs; with no callback set, the pick is dropped.
        dismiss();
        if (onSicknessCallBack != null) {
            onSicknessCallBack.onCallBack(entity);
        }
    }
}
