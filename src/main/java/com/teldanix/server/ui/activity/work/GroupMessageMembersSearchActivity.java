/*
 * Runs a live patient search for picking group-message members. Each edit of the search box goes
 * through textChange, which either clears the list or starts a keyword query. The query's results
 * fill the adapter, tapping a row toggles its checked flag, and the add button returns every
 * checked entity to the caller. One HttpResponse observer is shared by all queries and disposed
 * when a new query starts, when the text is cleared and in onDestroy, so only the newest response
 * reaches the list.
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
import com.teldanix.server.ui.adapter.GroupMessageMembersSearchListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageMembersSearchActivity extends HealthBaseActivity implements OnItemClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_edit_del)
    ImageView ivEditDel;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(com.jk.personal.R.id.tv_add)
    TextView tvAdd;
    private GroupMessageMembersSearchListAdapter adapter;
    /**
     * Created on the first query and reused for every later one; its disposable cancels the
     * request currently in flight.
     */
    private HttpResponse<PatientQueryResultEntity> observer;
    /**
     * Latest search text, read by queryFirstData when it builds the request body.
     */
    private String keyword;
    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initEditEvent();
        initRecyclerView();
    }

    @Override
    public void setDataToView() {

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
    protected void onDestroy() {
        // Cancels any pending search so its callbacks do not run against a destroyed activity.
        if (observer != null) {
            observer.disposable.dispose();
        }
        super.onDestroy();
    }

    private void initEditEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit lands here, including the setText("") done by the clear icon.
                textChange(s.toString());
            }
        });
    }

    private void textChange(String keyWord) {
        keyword=keyWord;
        // Empty text cancels the pending request so a late response cannot refill the list, then
        // empties the list and greys out the add button.
        if (TextUtils.isEmpty(keyWord)) {
            ivEditDel.setVisibility(View.GONE);
            if (observer != null) {
                observer.disposable.dispose();
            }
            adapter.setList(null);
            showButtonStatus(false);
        } else {
            ivEditDel.setVisibility(View.VISIBLE);
            // Each non-empty edit starts a fresh search: typing "ab" issues two queries, and the
            // first is disposed when the second starts.
            queryFirstData();
        }
    }

    @OnClick({R.id.iv_edit_del, R.id.tv_cancel, com.jk.personal.R.id.tv_add})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_edit_del) {
            etSearch.setText("");
        } else if (id == com.jk.personal.R.id.tv_add) {
            clickAdd();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
        // Tracking runs after the click is handled, even when finish() was just called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMessageMembersSearchListAdapter(R.layout.item_group_message_members_search);
        rvContent.setAdapter(adapter);
        // The activity itself receives row taps; see onItemClick.
        adapter.setOnItemClickListener(this);
    }

    private void queryFirstData() {
       // Later queries dispose the previous subscription before subscribing the same observer
       // again, so an older, slower response is dropped.
       if (observer == null) {
            observer = new HttpResponse<PatientQueryResultEntity>() {
                @Override
                public void onSuccess(PatientQueryResultEntity response) {
                    // The whole list is replaced, so the add button goes back to its disabled look
                    // for the new results.
                    adapter.setList(response.pageData);
                    showButtonStatus(false);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    ToastUtil.showCenterToast(msg);
                }      };
        } else {
            observer.disposable.dispose();
        }
        // Network work runs on the io scheduler, and the callbacks come back on the main thread
        // where they touch the adapter.
        ApiFactory.WORK_API_SERVICE.queryPatientByKeyword(new PatientSearchEntity(keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void clickAdd() {
        // Gathers the checked rows in display order.
        ArrayList<PatientGroupListEntity> selectList = new ArrayList<>();
        List<PatientGroupListEntity> dList = adapter.getData();
        for (PatientGroupListEntity bean : dList) {
            if (bean.isChecked) {
                selectList.add(bean);
            }
        }
        // With nothing checked, a toast is shown and the screen stays open.
        if (selectList.size() > 0) {
            Intent intent = new Intent();
            // An ArrayList goes through the Serializable overload of putExtra, and the caller
            // reads it back under this key.
            intent.putExtra("SELECT_PATIENT_LIST", selectList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showCenterToast("请选择需要添加的成员");
        }
    }

    private void showButtonStatus(boolean enable) {
        // Only the look changes, since the view stays clickable; clickAdd itself rejects an empty
        // selection.
        tvAdd.setBackgroundResource(enable ? R.drawable.uikit_green_stroke_bg : R.drawable.uikit_green_stroke_disable_bg);
        tvAdd.setTextColor(ContextCompat.getColor(this, enable ? R.color.c_44CC77 : R.color.color_green_B4EAC8));
    }

    /**
     * True as soon as one row is checked; an empty list gives false.
     */
    private boolean hasSelectedItem() {
        List<PatientGroupListEntity> dataList = adapter.getData();
        if (dataList.size() > 0) {
            for (PatientGroupListEntity bean : dataList) {
                if (bean.isChecked) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        PatientGroupListEntity bean = this.adapter.getItem(position);
        // The flag lives on the entity, so it is kept until the list is replaced, and only this
        // row is redrawn.
        bean.isChecked = !bean.isChecked;
        this.adapter.notifyItemChanged(position);
        // Checking a row always makes a selection, but unchecking needs a rescan: with two rows
        // checked, unchecking one still leaves hasSelectedItem true.
        if (bean.isChecked) {
            showButtonStatus(true);
        } else {
            showButtonStatus(hasSelectedItem());
        }
    }
}
