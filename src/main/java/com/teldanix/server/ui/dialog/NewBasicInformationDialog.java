/*
 * Lets the user pick diseases. A grid of disease chips is fed by a common-disease request and an
 * empty-keyword search, and a search box's text drives a paged disease search shown as a vertical
 * list. Typing swaps the shared RecyclerView to the search list once a matching reply arrives.
 * Tapping a result marks or appends that disease in the grid and clears the box, which swaps back.
 * Confirm reads the selected entries from the grid adapter only. initDialogView must run before
 * setSicknessData because both requests write into adapters it creates.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.DiseaseEntity;
import com.teldanix.server.entity.DiseasePageQueryReq;
import com.teldanix.server.entity.SicknessCommonEntity;
import com.teldanix.server.entity.SicknessEntity;
import com.teldanix.server.ui.adapter.SicknessDefaultAdapter;
import com.teldanix.server.ui.adapter.SicknessSearchAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewBasicInformationDialog extends BaseDialog<List<SicknessEntity>> {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_sickness)
    HealthRecyclerView rvSickness;
    @BindView(R.id.iv_delete)
    ImageView delete;
    @BindView(R.id.tv_common)
    TextView common;
    @BindView(R.id.include)
    ConstraintLayout include;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Mirrors whether the search box holds any text; set on every text change.
     */
    private boolean isSearch;
    private FlexboxLayoutManager flexboxLayoutManager;
    private RecyclerView recyclerView;
    SicknessDefaultAdapter sicknessDefaultAdapter;
    private SicknessSearchAdapter sicknessSearchAdapter;
    /**
     * Entries handed in through setSicknessData; the first empty-keyword reply passes them with
     * its result to SicknessEntity.setSicknessToSelect.
     */
    private List<SicknessEntity> sicknessData;
    /**
     * Per-tap flag in the search-result handler: true once any grid entry shares the tapped
     * result's disease code.
     */
    private boolean isRepace = false;
    /**
     * Lets only the first empty-keyword reply replace the grid. Later ones, such as the one fired
     * when the box is cleared, only switch the view.
     */
    private boolean isFirst = true;

    public NewBasicInformationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        // Sizes the window to the full display width and 95% of its height, so on a 1080 by 2000
        // display the dialog is 1080 by 1900.
        getWindow().getAttributes().width = d.getWidth();
        getWindow().getAttributes().height = (int) (d.getHeight() * 0.95);

    }

    /**
     * Both requests write into sicknessDefaultAdapter, so initDialogView must have created it
     * before either response arrives. The common-disease response rebuilds the grid and keeps the
     * selected entries, and the empty-keyword response replaces it only the first time. The grid
     * therefore depends on which response arrives last.
     */
    public void setSicknessData(List<SicknessEntity> sicknessData) {
        this.sicknessData = sicknessData;
        getSicknessData("");
        getSicknessCommonData();
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_basic_information;
    }

    private void getSicknessCommonData() {
        ApiFactory.BASIC_API_SERVICE.getSicknessCommon().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<List<SicknessCommonEntity>>() {
            @Override
            public void onSuccess(List<SicknessCommonEntity> data) {
                super.onSuccess(data);
                // A null or empty common list leaves the grid exactly as it was.
                if (data != null && data.size() > 0) {
                    // Selections are gathered before clear(), because clearing the adapter would
                    // lose which chips the user had chosen.
                    List<SicknessEntity> selected = new ArrayList<>();
                    for (SicknessEntity old : sicknessDefaultAdapter.getDatas()) {
                        if (old.isSelect) {
                            selected.add(old);
                        }
                    }
                    sicknessDefaultAdapter.clear();
                    List<SicknessEntity> sicknessEntityList = new ArrayList<>();
                    for (SicknessCommonEntity sicknessCommonEntity : data) {
                        // Common entries start unselected and carry the server id as text, which
                        // search results do not have.
                        SicknessEntity sicknessEntity = new SicknessEntity(sicknessCommonEntity.getDiseaseName(), false);
                        sicknessEntity.diseaseCode = sicknessCommonEntity.getDiseaseCode();
                        sicknessEntity.id = sicknessCommonEntity.getId().toString();
                        sicknessEntity.periods = sicknessCommonEntity.getPeriods();
                        sicknessEntityList.add(sicknessEntity);

                    }
                    // Each earlier selection marks every common entry with the same disease code;
                    // one with no match is appended after the common entries. With a grid of A
                    // (selected), B, C (selected) and a reply of A, D, the grid becomes A
                    // (selected), D, C (selected).
                    for (SicknessEntity old : selected) {
                        boolean found = false;
                        for (SicknessEntity sicknessEntity : sicknessEntityList) {
                            if (old.diseaseCode.equals(sicknessEntity.diseaseCode)) {
                                sicknessEntity.isSelect = true;
                                found = true;
                            }
                        }
                        if (!found) {
                            sicknessEntityList.add(old);
                        }
                    }
                    sicknessDefaultAdapter.add(sicknessEntityList);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Errors only show a centred toast; the grid keeps its current contents.
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    @Override
    public void setDataToView() {

    }

    @Override
    public void initDialogView() {
        // Adapters must exist before the listeners, because initListener attaches the result click
        // handler to sicknessSearchAdapter.
        initRecycleView();
        initListener();

    }

    private void initRecycleView() {
        recyclerView = rvSickness.getRecyclerView();
        // Both adapters start with no data and last for the dialog's life; changeSearchType swaps
        // between them on the inner RecyclerView instead of recreating them.
        sicknessDefaultAdapter = new SicknessDefaultAdapter(mContext, null);
        sicknessSearchAdapter = new SicknessSearchAdapter(mContext, null);
        // The grid wraps chips left to right across lines; this one manager is reused each time
        // the grid comes back.
        flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        rvSickness.setAdapter(sicknessDefaultAdapter);
    }

    private void getSicknessData(final String keyWord) {
        DiseasePageQueryReq diseasePageQueryReq = new DiseasePageQueryReq();
        diseasePageQueryReq.setDiseaseName(keyWord);
        // Asks for at most 20 results; the success handler also cuts longer pages to 20.
        diseasePageQueryReq.setSize(20);
        ApiFactory.BASIC_API_SERVICE.diseasePageSearch(diseasePageQueryReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<DiseaseEntity>() {
            @Override
            public void onSuccess(DiseaseEntity data) {
                super.onSuccess(data);
                List<DiseaseEntity.PageDataBean> diseaseList = data.getPageData();
                List<SicknessEntity> sicknessEntityList = new ArrayList<>();
                // An empty page returns before any view change. A keyword with no matches
                // therefore leaves whichever list was showing, including earlier search results.
                if (diseaseList == null || diseaseList.size() == 0) {
                    return;
                }
                for (DiseaseEntity.PageDataBean sickness :
                        diseaseList) {
                    // Search results start unselected and carry code and periods but no id.
                    SicknessEntity sicknessEntity = new SicknessEntity(sickness.getDiseaseName(), false);
                    sicknessEntity.diseaseCode = sickness.getDiseaseCode();
                    sicknessEntity.periods = sickness.getPeriods();
                    sicknessEntityList.add(sicknessEntity);
                }
                if (sicknessEntityList != null && sicknessEntityList.size() > 0) {
                    if (sicknessEntityList.size() > 20) {
                        sicknessEntityList = sicknessEntityList.subList(0, 20);
                    }
                    // The empty keyword fills the grid only on the first reply. A non-empty
                    // keyword fills the search list only if the box still holds that keyword, so a
                    // slow reply for "ab" arriving after the box reads "abc" is dropped.
                    if (TextUtils.isEmpty(keyWord)) {
                        if (isFirst) {
                            List<SicknessEntity> sicknessDataList = SicknessEntity.setSicknessToSelect(sicknessEntityList, sicknessData);
                            sicknessDefaultAdapter.replace(sicknessDataList);
                            isFirst = false;
                        }
                    } else if (keyWord.equals(etSearch.getText().toString())) {
                        sicknessSearchAdapter.replace(sicknessEntityList);
                    }
                    // A non-empty keyword shows the search list. An empty one returns to the grid.
                    // A response for text no longer in the box changes neither.
                    if (keyWord.equals(etSearch.getText().toString())) {
                        changeSearchType(!TextUtils.isEmpty(keyWord));
                    }
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showCenterToast(msg);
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
                // Each change fires a request, one per keystroke, and stale replies are dropped by
                // the keyword check in getSicknessData. The delete icon shows and the common
                // heading hides while the box has text.
                isSearch = s.length() > 0;
                delete.setVisibility(isSearch ? View.VISIBLE : View.GONE);
                common.setVisibility(isSearch ? View.GONE : View.VISIBLE);
                getSicknessData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //搜索结果的点击事件
        sicknessSearchAdapter.setItemClickListener((position, data, view) -> {
            // Reset per tap. It is set when the tapped disease code already exists in the grid, so
            // that entry is selected instead of adding a duplicate chip.
            isRepace = false;
            for (SicknessEntity sicknessEntity : sicknessDefaultAdapter.getDatas()) {
                if (sicknessEntity.diseaseCode.equals(data.diseaseCode)) {
                    sicknessEntity.isSelect = true;
                    sicknessDefaultAdapter.notifyDataSetChanged();
                    isRepace = true;
                }
            }
            // Otherwise the tapped result itself is marked and appended to the grid, so a disease
            // found only by search can still be confirmed.
            if (!isRepace) {
                data.isSelect = true;
                sicknessDefaultAdapter.add(data);
                isRepace = false;
            }
            // Switches back to the grid at once. Clearing the text then fires onTextChanged with
            // an empty keyword, and with isFirst already false that reply leaves the grid contents
            // alone.
            changeSearchType(false);
            etSearch.setText("");
        });
    }

    @OnClick({R.id.cancel, R.id.iv_delete, R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;

            case R.id.iv_delete:
                // Clearing the text goes through the watcher, which hides the delete icon and
                // requests the empty-keyword list.
                etSearch.setText("");
                break;

            case R.id.tv_dialog_confirm:
                // With no confirm listener the dialog stays open. With one, it closes even when
                // nothing is selected, and onConfirm is called only for a non-empty selection,
                // tagged with the GoodDisease string id.
                if (onClickConfirm != null) {
                    List<SicknessEntity> selectSicknessNames = SicknessEntity.getSicknessList(sicknessDefaultAdapter.getDatas());
                    if (selectSicknessNames != null && selectSicknessNames.size() > 0) {
                        onClickConfirm.onConfirm(selectSicknessNames, R.string.GoodDisease);
                    }
                    dismiss();
                }
                break;
            case R.id.cancel:
                // Only hides the soft keyboard; the search text and current list stay.
                KeyboardUtils.hideSoftInput(getWindow());
                break;
            default:
                break;
        }
    }

    private void changeSearchType(boolean isSearching) {
        if (isSearching) {
            // Search mode gets a fresh vertical LinearLayoutManager on every switch, while grid
            // mode reuses flexboxLayoutManager.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(sicknessSearchAdapter);
        } else {
            recyclerView.setAdapter(sicknessDefaultAdapter);
            recyclerView.setLayoutManager(flexboxLayoutManager);
        }
    }
}
