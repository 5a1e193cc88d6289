/*
 * A live drug search screen. Every edit of the search box shows or hides the clear icon and the
 * result list, then runs a search whose result fills the list or shows a "no medicine" empty view.
 * Tapping a row opens the medication detail screen for that drug. One response observer is created
 * on the first non-empty search and reused after that; its previous subscription is disposed
 * before each new request and again in onDestroy.
 */
package com.teldanix.server.ui.activity.work;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.ZhiYaoYunDrugListEntity;
import com.teldanix.server.ui.activity.prescription.AddMedicationDetailActivity;
import com.teldanix.server.ui.adapter.MedicineSearchListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MedicineSearchActivity extends HealthBaseActivity implements OnItemClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_edit)
    ImageView ivClear;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MedicineSearchListAdapter listAdapter;
    private View emptyView;
    /**
     * Null until the first non-empty search, so every dispose call below checks it for null first.
     */
    private HttpResponse<List<ZhiYaoYunDrugListEntity>> searchObserver;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // The empty view is inflated and the adapter is created before text events are wired.
        // editTextChange reaches listAdapter on the very first change.
        initEmptyView();
        initRecyclerView();
        initEvent();
        KeyboardUtils.showSoftInput(etSearch);
    }

    @OnClick({R.id.iv_clear_edit, R.id.tv_cancel})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_edit:
                // Setting empty text fires afterTextChanged with "". That hides the list and
                // cancels the pending search through editTextChange.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
        // The click is reported to the Sensors analytics helper after the action has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_medicine_manage_search;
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
    public void setDataToView() {

    }

    private void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once for every change, including the programmatic setText("") from the
                // clear icon.
                editTextChange(s.toString());
            }
        });
    }

    /**
     * Empty text hides both the clear icon and the list; any other text shows both. The search
     * runs in both cases, and medicineSearch treats empty text as a reset.
     */
    private void editTextChange(String savedText) {
        if (TextUtils.isEmpty(savedText)) {
            ivClear.setVisibility(View.GONE);
            rvContent.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.VISIBLE);
        }
        medicineSearch(savedText);
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new MedicineSearchListAdapter(0);
        rvContent.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
    }

    private void initEmptyView() {
        // Inflated against rvContent's parent with attachToRoot false, so it gets that parent's
        // layout params without being added to it. It appears only once it is handed to the
        // adapter in showDataEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.item_search_empty, (ViewGroup) rvContent.getParent(), false);
        TextView emptyTv = emptyView.findViewById(R.id.tv_alert_empty);
        emptyTv.setText(R.string.no_medicine_please_reenter);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Intent intent = new Intent(this, AddMedicationDetailActivity.class);
        // Passes the tapped row's entity, looked up by its adapter position, and an isCollect flag
        // of true to AddMedicationDetailActivity.
        intent.putExtra("zhiYaoYunDrugListEntity", (ZhiYaoYunDrugListEntity) listAdapter.getItem(position));
        intent.putExtra("isCollect", true);
        startActivity(intent);
    }

    /**
     * Empty keyword: cancels any pending request and clears the list. Non-empty keyword: reuses or
     * creates the observer and subscribes it to a fresh request.
     */
    private void medicineSearch(String sw) {
        if (TextUtils.isEmpty(sw)) {
            if (searchObserver != null) {
                searchObserver.disposable.dispose();
            }
            // The empty view is removed before the list is cleared. That way a blank search box
            // shows neither rows nor the "no medicine" prompt.
            listAdapter.removeEmptyView();
            listAdapter.setList(null);
        } else {

            // Disposing the previous subscription first keeps an earlier, slower response from
            // overwriting the rows for the newer keyword.
            if (searchObserver != null) {
                searchObserver.disposable.dispose();
            } else {
                searchObserver = new HttpResponse<List<ZhiYaoYunDrugListEntity>>() {
                    @Override
                    public void onSuccess(List<ZhiYaoYunDrugListEntity> zhiYaoYunDrugListEntities) {
                        // A null or empty result attaches the empty view. setList still runs so
                        // the old rows are cleared. The empty view stays attached for later
                        // searches until the box is emptied.
                        if (zhiYaoYunDrugListEntities == null || zhiYaoYunDrugListEntities.size() == 0) {
                            showDataEmptyView();
                        }
                        listAdapter.setList(zhiYaoYunDrugListEntities);

                    }

                    @Override
                    public void onError(String s) {
                        // On error only a toast is shown; the list keeps whatever rows it had.
                        ToastUtil.showToast(getApplicationContext(), s);
                    }
                };
            }
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the callbacks can touch the adapter directly.
            ApiFactory.WORK_API_SERVICE.getZhiYaoYunDrugList(sw)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(searchObserver);
        }
    }

    private void showDataEmptyView() {
        listAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onDestroy() {
        // Cancels a search still in flight so its callbacks do not update the views of a destroyed
        // activity.
        if (searchObserver != null) {
            searchObserver.disposable.dispose();
        }
        super.onDestroy();
    }
}
