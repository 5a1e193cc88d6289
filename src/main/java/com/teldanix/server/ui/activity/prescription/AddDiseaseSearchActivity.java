/*
 * Provides a disease search screen built on PrescriptionSearchActivity. The base class passes each
 * search key to getInput, which queries queryFollowUpPlanList. A non-empty result fills the result
 * list, while a null or empty one replaces it with an empty-state layout. Tapping a result returns
 * it to the caller as the "DiseaseName" extra and closes the screen. setView runs the steps in
 * order: it registers this class as the input callback, picks the result code from the launch
 * intent, then sets up the result list and its click handler.
 */
package com.teldanix.server.ui.activity.prescription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.PXUtil;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.ZhiYaoYunDiagnosisEntity;
import com.teldanix.server.ui.adapter.AddDiseaseAdapter;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.view.ItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class AddDiseaseSearchActivity extends PrescriptionSearchActivity implements PrescriptionSearchActivity.InputCallBack {

    private AddDiseaseAdapter addDiseaseAdapter;
    /**
     * Static, so the value is shared by all instances; initIntent overwrites it each time setView
     * runs, and it stays -1 until then.
     */
    private static int RESULT = -1;
    private static final String TAG = AddDiseaseSearchActivity.class.getName();

    @Override
    public void setView() {
        setInputCallBack(this);
        initIntent();
        initResult();
    }


    @Override
    public void getInput(String key) {
        initGetNet(key);
    }

    @Override
    public void getNetData() {

    }

    private void initGetNet(String key) {
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE.queryFollowUpPlanList(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<ZhiYaoYunDiagnosisEntity>>() {
                    @Override
                    public void onSuccess(List<ZhiYaoYunDiagnosisEntity> s) {
                        super.onSuccess(s);
                        dismissDialog();
                        // Both null and a zero-size list count as no results and show the empty
                        // layout.
                        if (s == null || s.size() < 1) {
                            initEmpty(true);
                        } else {
                            initEmpty(false);
                            RecyclerView rv = initResultRv();
                            rv.setVisibility(View.VISIBLE);
                            // setList replaces the adapter's data with this response, so earlier
                            // search results are discarded.
                            addDiseaseAdapter.setList(s);

                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        dismissDialog();
                        ToastUtil.showToast(AddDiseaseSearchActivity.this, message);
                    }
                });
    }

    private void initIntent() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("diseaseType", -1);
        // -1 is the default for a missing extra; for example, diseaseType=3 gives result code 202
        // and prefills the search box with DiagnoseName, while no extra gives 201.
        if (type != -1) {
            RESULT = 202;
            String name = intent.getStringExtra("DiagnoseName");
            if (name != null) {
                getEdi().setText(name);
            }
        } else {
            RESULT = 201;
        }
    }

    @Override
    protected String setEdiHint() {
        return "请输入疾病名称";
    }

    /**
     * b=true hides the result list and shows the empty layout, and b=false does the reverse; the
     * empty view is inflated on every call, even when it is not used.
     */
    private void initEmpty(boolean b) {
        RelativeLayout getLayout = initGetLayout();
        final View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_adddisease, null, false);
        if (b) {
            getLayout.setVisibility(View.VISIBLE);
            RecyclerView rv = initResultRv();
            rv.setVisibility(View.GONE);
            // Clearing first keeps repeated empty searches from stacking several empty views in
            // the container.
            getLayout.removeAllViews();
            getLayout.addView(emptyView);
        } else {
            getLayout.removeAllViews();
            getLayout.setVisibility(View.GONE);
            RecyclerView rv = initResultRv();
            rv.setVisibility(View.VISIBLE);
        }

    }

    private void initResult() {
        RecyclerView rv = initResultRv();
        addDiseaseAdapter = new AddDiseaseAdapter(null);
        rv.setAdapter(addDiseaseAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds a divider in colour #f5f5f5, with its height taken from PXUtil.pxToDp(1, this),
        // between result rows.
        rv.addItemDecoration(new ItemDecoration(this, Color.parseColor("#f5f5f5"), -1, PXUtil.pxToDp(1, this)));
        addDiseaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<?> data = adapter.getData();
                Intent intent = new Intent();
                Bundle buddle = new Bundle();
                // Items must implement Serializable, or this cast throws ClassCastException when
                // the row is tapped.
                buddle.putSerializable("DiseaseName", (Serializable) data.get(position));
                intent.putExtras(buddle);
                // The code set by initIntent lets the caller tell which kind of launch the result
                // belongs to.
                setResult(RESULT, intent);
                finish();
            }
        });
    }
}
