/*
 * Searches as the user types, in a mode chosen by the "type" int inside the launching intent's
 * bundle: 1 searches patients and opens a team chat when a result is tapped, any other value
 * searches connections by name. setDataToView reads the mode and installs the matching adapter,
 * and initListener attaches the text watcher for the mode held in type. Each non-empty edit sends
 * a request on an IO thread. The reply is applied on the main thread only if its query still
 * matches the box, so replies for older text are dropped. The empty view is inflated from a
 * ViewStub when first needed and then toggled by the result count.
 */
package com.teldanix.server.ui.activity.work;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.PatientSearchEntity;
import com.teldanix.server.entity.SearchResultEntity;
import com.teldanix.server.ui.adapter.SearchDoctorAdapter;
import com.teldanix.server.ui.adapter.SearchPersonAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.StatusBarUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchPersonActivity extends HealthBaseActivity{
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_patient)
    HealthRecyclerView rvPatientRecycleView;
    /**
     * Only one of the two adapters is created, chosen by type in setDataToView; the other stays
     * null.
     */
    private SearchDoctorAdapter searchDoctorAdapter;


    @BindView(R.id.vs_no_person)
    ViewStub viewStub;
    /**
     * Null until the stub is first inflated; a ViewStub can be inflated only once, so the inflated
     * view is cached here.
     */
    private View emptyView;

    /**
     * Stays 0 until setDataToView reads the bundle; 1 means patient search and any other value
     * means connection search.
     */
    private int type;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initRecycleView();
        initListener();
    }

    private void initListener() {
        // The patient-mode watcher never changes the clear icon, so in that mode its visibility
        // stays as the layout sets it.
        if (type == 1) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the box sends no request and leaves the last results on screen.
                    if (s.toString().length() > 0) {
                        searchMessage(s.toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().length() > 0) {
                        // clear is assigned right after the watchers are added, and a watcher runs
                        // only on later edits, so it is set by the time this line runs.
                        clear.setVisibility(View.VISIBLE);
                        searchMessage(s.toString());
                    } else {
                        clear.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }
        clear = findViewById(R.id.clear);
        /**
         * 清除输入框
         */
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting empty text fires the watcher with length 0, which hides the clear icon
                // in connection mode and sends no request.
                etSearch.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private ImageView clear;
    /**
     * 搜索
     *
     * @param s
     */
    private void searchMessage(String s) {
        // Both searches run for every keystroke; no request is cancelled, and stale replies are
        // filtered in their callbacks instead.
        if (type == 1) {
            searchPatient(s);
        } else {
            searchDoctor(s);
        }

    }

    public void searchPatient(String s) {
        ApiFactory.WORK_API_SERVICE
                .queryPatient(new PatientSearchEntity(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<SearchResultEntity>() {
                    @Override
                    public void onSuccess(SearchResultEntity searchResultEntitys) {
                        super.onSuccess(searchResultEntitys);
                        // s is the query this request was sent for. For example, typing "ab" sends
                        // "a" and then "ab"; if the reply for "a" arrives after "ab" has been
                        // typed, it is dropped here.
                        if (!s.equals(etSearch.getText().toString())) {
                            return;
                        }
                        // Replaces all rows with this page of results.
                        searchPersonAdapter.replace(searchResultEntitys.pageData);
                        if (NotNull.isNotNull(searchResultEntitys)) {
                            // An empty page shows the empty view; otherwise the empty view is
                            // hidden.
                            if (searchResultEntitys.pageData.size() == 0) {
                                showEmptyView();
                            } else {
                                hintEmptyView();
                            }
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // Only the base handling runs on error, so the previous results stay on
                        // screen.
                        super.onError(msg);
                    }
                });
    }

    public void searchDoctor(String s) {
        ApiFactory.MESSAGE_API_SERVICE
                .searchConnectionFriend(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<ConnectionEntity>>() {
                    @Override
                    public void onSuccess(List<ConnectionEntity> connectionEntities) {
                        super.onSuccess(connectionEntities);
                        if (!s.equals(etSearch.getText().toString())) {
                            return;
                        }
                        searchDoctorAdapter.replace(connectionEntities);
                        // Shows the empty view when no connection matches and hides it otherwise.
                        if (connectionEntities.size() == 0) {
                            showEmptyView();
                        } else {
                            hintEmptyView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });
    }


    private void initRecycleView() {
        showInput(etSearch);
        rvPatientRecycleView.getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    private SearchPersonAdapter searchPersonAdapter;

    @Override
    public void setDataToView() {
        // The mode arrives nested, an int under "type" inside a Bundle stored as the "type" extra;
        // without that bundle the screen closes at once.
        Bundle bundle = getIntent().getBundleExtra("type");
        if (!NotNull.isNotNull(bundle)) {
            finish();
            return;
        }
        type = bundle.getInt("type");
        if (type == 1) {
            searchPersonAdapter = new SearchPersonAdapter(this, null);
            // Tapping a patient result opens the team chat session for that row's teamId.
            searchPersonAdapter.setItemClickListener((i, patientSearchEntitys, textView) -> NimUIKit.startTeamSession(SearchPersonActivity.this, patientSearchEntitys.teamId));
            rvPatientRecycleView.setAdapter(searchPersonAdapter);
        } else {
            // Connection mode only changes the hint; both adapters start with no data.
            etSearch.setHint("请输入名字");
            searchDoctorAdapter = new SearchDoctorAdapter(this, null);
            rvPatientRecycleView.setAdapter(searchDoctorAdapter);
        }


    }

    private void showEmptyView() {
        if (emptyView == null) {
            // Inflating on first use replaces the stub in the layout with the empty view.
            emptyView = viewStub .inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
    }


    private void hintEmptyView() {
        if (emptyView == null) {
            // Hiding also inflates if needed, so emptyView is non-null after the first reply
            // whatever its result.
            emptyView = viewStub .inflate();
        }
        emptyView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }
}
