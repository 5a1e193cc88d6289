/*
 * Lets the user either tick drugs from a list loaded at startup and hand them back to the calling
 * screen, or type a search term and open a detail screen for one matching drug. setView wires a
 * MyCollectionAdapter into the shared result RecyclerView and loads it with getDrugList; each
 * input from the parent search screen arrives through getInput, which swaps in a new
 * AddMedicationAdapter and fills it from getZhiYaoYunDrugList. Both requests run on the io
 * scheduler and deliver on the main thread, where they close the loading dialog and switch view
 * visibility. Entries returned by getCheckData go back to the caller under the "CollectionList"
 * extra with result code 301.
 */
package com.teldanix.server.ui.activity.prescription;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.DrugListEntity;
import com.teldanix.server.entity.ZhiYaoYunDrugListEntity;
import com.teldanix.server.ui.adapter.AddMedicationAdapter;
import com.teldanix.server.ui.adapter.MyCollectionAdapter;
import com.teldanix.server.ui.dialog.AddFailedDialog;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * description: 添加药品搜索Activity
 */

public class AddMedicationSearchActivity extends PrescriptionSearchActivity implements PrescriptionSearchActivity.InputCallBack {

    /**
     * Starts at -1 and is set to 301 just before the selection is returned, so 301 is the code the
     * caller receives.
     */
    private int RESULT = -1;
    private AddMedicationAdapter addMedicationAdapter;
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * Inflated on the first initEmpty call and then reused, so it is added to the container only
     * once.
     */
    private View emptyView;


    @Override
    public void setView() {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registers this activity so the parent search screen delivers typed text to getInput.
        setInputCallBack(this);
        // myCollectionAdapter must exist before the getDrugList response arrives, because
        // onSuccess calls setList on it without a null check.
        initMyCollection();
        initGetNet();

    }

    private void initGetNet() {
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE.getDrugList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<DrugListEntity>>() {
                    @Override
                    public void onSuccess(List<DrugListEntity> data) {
                        super.onSuccess(data);
                        dismissDialog();
                        // A non-empty list fills the adapter, hides the container from
                        // initGetLayout and shows the list. A null or empty list switches to the
                        // empty-collection state instead. The title is shown in both cases.
                        if (data != null && data.size() > 0) {
                            myCollectionAdapter.setList(data);
                            initGetLayout().setVisibility(View.GONE);
                            initResultRv().setVisibility(View.VISIBLE);
                        } else {
                            initEmptyMyCollection(true);
                        }
                        getReListTittle().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String e) {
                        // On failure the dialog is closed and the error text is toasted, and the
                        // views stay as they were.
                        super.onError(e);
                        dismissDialog();
                        ToastUtil.showToast(AddMedicationSearchActivity.this, e);
                    }
                });
    }


    /**
     * Runs on every search. Each call builds a new AddMedicationAdapter and replaces whatever
     * adapter the RecyclerView held, including the collection adapter. After the first search, the
     * tick list is no longer shown in that RecyclerView.
     */
    private void initAddMedication(String content) {
        setMyCollectionHideShow(false);
        initTittleAndBottom(false);
        initResultRv().setVisibility(View.VISIBLE);
        addMedicationAdapter=new AddMedicationAdapter(null);
        RecyclerView recyclerView=initResultRv();
        recyclerView.setAdapter(addMedicationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        addMedicationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent=new Intent(AddMedicationSearchActivity.this, AddMedicationDetailActivity.class);
                // The tapped entity is passed under the key "zhiYaoYunDrugListEntity". putExtra
                // with an object requires it to be Serializable or Parcelable.
                intent.putExtra("zhiYaoYunDrugListEntity",addMedicationAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        initNet(content);
    }

    private void initNet(String content) {
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE.getZhiYaoYunDrugList(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<ZhiYaoYunDrugListEntity>>() {
                    @Override
                    public void onSuccess(List<ZhiYaoYunDrugListEntity> data) {
                        super.onSuccess(data);
                        dismissDialog();
                        // Results hide the container, fill the adapter and clear the empty
                        // message. No results hide the title and show the container with the empty
                        // message instead.
                        if (data != null && data.size() > 0) {
                            initGetLayout().setVisibility(View.GONE);
                            addMedicationAdapter.setList(data);
                            initEmpty(false);
                        } else {
                            getReListTittle().setVisibility(View.GONE);
                            initGetLayout().setVisibility(View.VISIBLE);
                            initEmpty(true);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        super.onError(e);
                        dismissDialog();
                        ToastUtil.showToast(AddMedicationSearchActivity.this, e);
                    }
                });
    }

    @Override
    protected String setEdiHint() {
        return "请输入药品名称搜索全部药品";
    }


    /**
     * Left empty because this screen loads its data from setView and getInput.
     */
    @Override
    public void getNetData() {
    }


    /**
     * Shows or hides the title, the bottom layout and the bottom button together.
     */
    private void initTittleAndBottom(boolean isShow) {
        TextView textView = getReListTittle();
        LinearLayout linearLayout = getBottomLayout();
        if (isShow) {
            textView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            getBottomTv().setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            getBottomTv().setVisibility(View.GONE);
        }
    }

    private void initMyCollection() {
        initTittleAndBottom(true);
        RecyclerView recyclerView = initResultRv();
        myCollectionAdapter = new MyCollectionAdapter(null);
        recyclerView.setAdapter(myCollectionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myCollectionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only clicks on the child with id check are handled. The bottom button is
                // re-evaluated from getCheckData each time. For example, three checked entries
                // give the text "添加到处方笺(3)" and the commit background. Zero entries restore the
                // plain text and remove the click listener, so the button does nothing.
                if (view.getId() == R.id.check) {
                    List<DrugListEntity> checkList = myCollectionAdapter.getCheckData();
                    if (checkList.size() > 0) {
                        getBottomTv().setText("添加到处方笺(" + checkList.size() + ")");
                        getBottomTv().setBackgroundResource(R.drawable.bg_btn_commit);
                        getBottomTv().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Submits the checkList captured at that click. Every later check
                                // click installs a new listener that holds the newer list.
                                initCommit(checkList);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                    } else {
                        getBottomTv().setText("添加到处方笺");
                        getBottomTv().setBackgroundResource(R.drawable.bg_btn_no_commit);
                        getBottomTv().setOnClickListener(null);
                    }
                }
            }
        });
    }

    /**
     * true hides the bottom layout and the list and shows the collection placeholder. false
     * reverses all three.
     */
    private void initEmptyMyCollection(boolean isShow) {
        if (isShow) {
            getBottomLayout().setVisibility(View.GONE);
            initResultRv().setVisibility(View.GONE);
            setMyCollectionHideShow(true);
        } else {
            getBottomLayout().setVisibility(View.VISIBLE);
            initResultRv().setVisibility(View.VISIBLE);
            setMyCollectionHideShow(false);
        }
    }


    private void initEmpty(boolean isShow) {
        RelativeLayout relativeLayout = initGetLayout();
        // Inflated with no parent and attachToRoot false, then added to the container by hand.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_adddisease, null, false);
            relativeLayout.addView(emptyView);
        }
        TextView tv = emptyView.findViewById(R.id.no_data);
        // The message text is set on every call, and only the visibility depends on isShow.
        tv.setText("系统中暂时没有此药品,请重新输入");
        if (isShow) {
            relativeLayout.setVisibility(View.VISIBLE);
            initResultRv().setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            initResultRv().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the checked list straight to initAddSuccess with no extra step.
     */
    private void initCommit(List<DrugListEntity> checkList) {

        initAddSuccess(checkList);

    }


    private void initAddSuccess(List<DrugListEntity> collectionList) {
        Intent intent = new Intent();
        // The cast succeeds only if the runtime list class implements Serializable, as ArrayList
        // does. Otherwise it throws ClassCastException.
        intent.putExtra("CollectionList", (Serializable) collectionList);
        RESULT = 301;
        // setResult must come before finish so the caller receives code 301 and the list.
        setResult(RESULT, intent);
        finish();
    }


    private void initShowFail() {
        // Shows an AddFailedDialog through the support fragment manager, tagged with this
        // activity's name.
        new AddFailedDialog(this).show(getSupportFragmentManager(), "AddMedicationSearchActivity");
    }


    @Override
    public void getInput(String content) {
        // Each input delivered by the parent screen starts a fresh search and rebuilds the result
        // adapter.
        initAddMedication(content);

    }

}
