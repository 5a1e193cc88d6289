/*
 * A patient search picker. Each edit stores the text in keyword and queries patients by it; the
 * returned page fills the list. Tapping a row toggles that entity's isChecked flag. The add button
 * returns all checked patients to the caller as a RESULT_OK result and closes the screen. One
 * query observer is created lazily and reused, with its previous subscription disposed before each
 * query and in onDestroy. The add button's look tracks whether any row is checked, via
 * showButtonStatus.
 */
package com.teldanix.server.ui.activity.work;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.teldanix.server.entity.PatientQueryResultEntity;
import com.teldanix.server.entity.PatientSearchEntity;
import com.teldanix.server.ui.adapter.MembersSearchListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MembersSearchActivity extends HealthBaseActivity implements OnItemClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_edit_del)
    ImageView ivEditDel;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private MembersSearchListAdapter adapter;
    /**
     * Set on every edit before the query runs. queryFirstData reads this field instead of taking a
     * parameter.
     */
    private String keyword;
    /**
     * Null until the first non-empty query, hence the null checks before each dispose.
     */
    private HttpResponse<PatientQueryResultEntity> observer;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initEditEvent();
        initRecyclerView();
    }


    private void initEditEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textChange(s.toString());
            }
        });
    }

    private void textChange(String fString) {
        keyword = fString;
        if (TextUtils.isEmpty(fString)) {
            ivEditDel.setVisibility(View.GONE);
            // Emptying the box cancels any pending query and clears the list, which also drops all
            // checks. The button therefore goes back to its disabled look.
            if (observer != null) {
                observer.disposable.dispose();
            }
            adapter.setList(null);
            showButtonStatus(false);
            return;
        }
        ivEditDel.setVisibility(View.VISIBLE);
        // Runs a new query for every non-empty edit; nothing batches the keystrokes.
        queryFirstData();

    }

    @OnClick({R.id.iv_edit_del, R.id.tv_add, R.id.tv_cancel})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_del:
                // Setting empty text re-enters textChange with "", which performs the reset above.
                etSearch.setText("");
                break;
            case R.id.tv_add:
                clickAdd();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_members_search;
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

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Rows are drawn with item_add_group_members_list; MembersSearchListAdapter handles the
        // check marks.
        adapter = new MembersSearchListAdapter(R.layout.item_add_group_members_list);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }


    private void queryFirstData() {
        if (observer == null) {
            observer = new HttpResponse<PatientQueryResultEntity>() {
                @Override
                public void onSuccess(PatientQueryResultEntity reultEntity) {
                    // Each result replaces the whole list, so checks made on earlier results are
                    // lost. For that reason the button is reset to its disabled look.
                    adapter.setList(reultEntity.pageData);
                    showButtonStatus(false);
                }

                @Override
                public void onError(String s) {
                    // The base onError runs first, then the message is shown in a centered toast.
                    // The list is left unchanged.
                    super.onError(s);
                    ToastUtil.showCenterToast(s);
                }
            };
        } else {
            // Disposes the previous subscription so an older response cannot replace the list
            // after a newer keyword is typed.
            observer.disposable.dispose();
        }

        // The request body is built from the keyword field as it stands when the query starts.
        PatientSearchEntity searchEntity = new PatientSearchEntity(keyword);
        ApiFactory.WORK_API_SERVICE.queryPatientByKeyword(searchEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Collects the checked entities in list order. With at least one, it returns them under
     * SELECT_PATIENT_LIST with RESULT_OK and finishes. With none, it shows a centered toast and
     * stays open.
     */
    private void clickAdd() {
        ArrayList<PatientGroupListEntity> itemArrayList = new ArrayList<>();
        List<PatientGroupListEntity> dataList = adapter.getData();
        for (PatientGroupListEntity entity : dataList) {
            if (entity.isChecked) {
                itemArrayList.add(entity);
            }

        }
        if (itemArrayList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("SELECT_PATIENT_LIST", itemArrayList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showCenterToast("请选择需要添加的成员");
        }
    }

    private void showButtonStatus(boolean isEnable) {
        // Changes only the look (green stroke and text versus their disabled variants). tvAdd
        // stays clickable, which is why clickAdd checks the selection itself.
        tvAdd.setBackgroundResource(isEnable ? R.drawable.uikit_green_stroke_bg : R.drawable.uikit_green_stroke_disable_bg);
        tvAdd.setTextColor(ContextCompat.getColor(this, isEnable ? R.color.c_44CC77 : R.color.color_green_B4EAC8));
    }

    /**
     * Stops at the first checked entity. Returns false for an empty list.
     */
    private boolean hasSelectedItem() {
        boolean hasSelect = false;
        List<PatientGroupListEntity> itemArrayList = adapter.getData();
        if (itemArrayList.size() > 0) {
            for (PatientGroupListEntity patientGroupListEntity : itemArrayList) {
                if (patientGroupListEntity.isChecked) {
                    hasSelect = true;
                    break;
                }
            }
        }
        return hasSelect;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        PatientGroupListEntity entity = adapter.getItem(i);
        // Toggles the flag on the adapter's own entity and redraws only that row.
        entity.isChecked = !entity.isChecked;
        adapter.notifyItemChanged(i);

        // A new check always enables the button. Unchecking needs a rescan, because other rows may
        // still be checked. For example, with A and B checked, unchecking A finds B, so the button
        // stays enabled.
        if (entity.isChecked) {
            showButtonStatus(true);
        } else {
            showButtonStatus(hasSelectedItem());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any query still in flight before the activity is torn down.
        if (observer != null) {
            observer.disposable.dispose();
        }
        super.onDestroy();
    }
}
