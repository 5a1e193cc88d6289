/*
 * Lets the user choose diseases in a tall dialog. The default view shows up to 10 suggested
 * entries in a wrapping flex layout, marked against the list given to setSicknessData. Each edit
 * of the search box requests matches from the API, and the newest non-empty query shows its
 * results in a vertical list. Tapping a result marks or appends it in the default list, then
 * clears the search. latestQuery makes stale responses skip the search list and the view switch.
 * Confirm passes the chosen entries to onClickConfirm, refusing more than six.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.SicknessEntity;
import com.teldanix.server.ui.adapter.SicknessDefaultAdapter;
import com.teldanix.server.ui.adapter.SicknessSearchAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BasicInformationDialog extends BaseDialog<List<SicknessEntity>> {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.rv_sickness)
    HealthRecyclerView rvSickness;
    @BindView(R.id.iv_delete)
    ImageView delete;
    @BindView(R.id.tv_common)
    TextView common;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * True while the search box has text; only drives which icons show.
     */
    private boolean isSearch;
    private List<SicknessEntity> sicknessData;
    SicknessDefaultAdapter sicknessDefaultAdapter;
    private SicknessSearchAdapter sicknessSearchAdapter;
    private FlexboxLayoutManager flexboxLayoutManager;
    /**
     * Scratch flag for a single result click, telling whether the default list already held the
     * tapped id; reset at the end of each click.
     */
    private boolean isRepace = false;
    private RecyclerView recyclerView;
    /**
     * Ensures only the first empty-query response fills the default list, so later ones cannot
     * wipe the user's marks.
     */
    private boolean isFirst = true;
    /**
     * The query sent last; a response for any other string does not touch the search list or
     * switch views.
     */
    private String latestQuery = "";

    /**
     * 构造函数
     * @param mContext
     * @param themeResId
     */
    public BasicInformationDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        // Uses 95 percent of the display height, e.g. 2000 px gives 1900 px.
        lp.height = (int) (display.getHeight() * 0.95);
    }

    public void setSicknessData(List<SicknessEntity> sicknessData) {
        this.sicknessData = sicknessData;
        // Sends the empty query whose response fills the default list; initDialogView must have
        // created the adapters before that response is handled.
        getSicknessData("");
    }

    @Override
    public void initDialogView() {
        // initRecycleView must run first because initListener registers on sicknessSearchAdapter.
        initRecycleView();
        initListener();
    }

    @Override
    public void setDataToView() {
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_basic_information;
    }

    private void initRecycleView() {
        recyclerView = rvSickness.getRecyclerView();
        sicknessDefaultAdapter = new SicknessDefaultAdapter(mContext, null);
        sicknessSearchAdapter = new SicknessSearchAdapter(mContext, null);
        // Kept in a field so changeSearchType can put the same flex layout back when it leaves
        // search mode.
        flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);//流式布局
        recyclerView.setLayoutManager(flexboxLayoutManager);
        rvSickness.setAdapter(sicknessDefaultAdapter);
    }

    private void getSicknessData(final String sickness) {
        // Recorded before the request goes out. For example, typing "a" then "ab" sends two
        // requests, and a late reply for "a" no longer equals "ab", so it is ignored.
        latestQuery = sickness;
        ApiFactory.BASIC_API_SERVICE
                .getSickness(sickness)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<SicknessEntity>>() {
                    @Override
                    public void onSuccess(List<SicknessEntity> entities) {
                        super.onSuccess(entities);
                        // A null or empty reply changes nothing, neither the lists nor the current
                        // view.
                        if (entities != null && entities.size() > 0) {
                            if (entities.size() > 10) {
                                // Keeps at most the first 10 results, e.g. 25 become 10.
                                entities = entities.subList(0, 10);
                            }

                            if (TextUtils.isEmpty(sickness)) {
                                if (isFirst) {
                                    // Combines the suggestions with sicknessData through
                                    // setSicknessToSelect and shows the result as the default
                                    // list.
                                    List<SicknessEntity> disease = SicknessEntity.setSicknessToSelect(entities, sicknessData);
                                    sicknessDefaultAdapter.replace(disease);
                                    isFirst = false;
                                }
                            } else if (sickness.equals(latestQuery)) {
                                sicknessSearchAdapter.replace(entities);
                            }
                            // Only the latest query switches lists: a non-empty one switches to
                            // the search list, and an empty one switches back to the defaults.
                            if (sickness.equals(latestQuery)) {
                                changeSearchType(!TextUtils.isEmpty(sickness));
                            }
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Errors leave both lists and the current view as they were.
                        super.onError(e);
                    }
                });
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isSearch = s.length() > 0;//是否显示关闭按钮
                delete.setVisibility(isSearch ? View.VISIBLE : View.GONE);
                // While typing, the delete icon appears and the common label hides, and the
                // reverse happens when the text is emptied.
                common.setVisibility(isSearch ? View.GONE : View.VISIBLE);
                // Every edit, including clearing to "", fires a request, and the empty one
                // switches back to the defaults when its reply arrives.
                getSicknessData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sicknessSearchAdapter.setItemClickListener((position, item, view) -> {
            // Marks every default entry with the tapped id. For example, with defaults holding ids
            // 3 and 5, tapping 5 marks it and adds nothing, while tapping 9 appends a new selected
            // entry.
            for (SicknessEntity entity : sicknessDefaultAdapter.getDatas()) {
                if (entity.id.equals(item.id)) {
                    entity.isSelect = true;
                    sicknessDefaultAdapter.notifyDataSetChanged();
                    isRepace = true;
                }
            }

            if (!isRepace) {
                item.isSelect = true;
                sicknessDefaultAdapter.add(item);
            }
            isRepace = false;

            // Returns to the default list at once; clearing the text then sends "" as the latest
            // query, so any pending search reply is ignored.
            changeSearchType(false);
            etSearch.setText("");
        });
    }

    private void changeSearchType(boolean isSearch) {
        if (isSearch) {
            // Builds a new linear layout manager on each switch into search mode.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(sicknessSearchAdapter);
        } else {
            // The adapter is set before the flex manager is restored, the reverse of the search
            // branch.
            recyclerView.setAdapter(sicknessDefaultAdapter);
            recyclerView.setLayoutManager(flexboxLayoutManager);
        }
    }


    @SensorsDataInstrumented
    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_confirm:
                // Without onClickConfirm, confirm does nothing and the dialog stays open.
                if (onClickConfirm != null) {
                    List<SicknessEntity> disease = SicknessEntity.getSicknessList(sicknessDefaultAdapter.getDatas());
                    if (disease != null && disease.size() > 0) {
                        // Seven or more choices show a toast and keep the dialog open; six still
                        // pass. The click is tracked before the early return.
                        if (disease.size() > 6) {
                            ToastUtil.showToast(mContext, getContext().getString(R.string.sicknessNumNoSix));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        onClickConfirm.onConfirm(disease, R.string.GoodDisease);
                    }
                    // Also reached with no chosen entries, in which case the dialog closes without
                    // calling onConfirm.
                    dismiss();
                }
                break;
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.iv_delete:
                // Clearing the text triggers the text watcher, which hides the delete icon and
                // requests the defaults. The case then falls through to default, which only
                // breaks.
                etSearch.setText("");
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
