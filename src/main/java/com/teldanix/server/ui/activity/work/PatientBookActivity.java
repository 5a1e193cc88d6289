/*
 * Shows the patient book as an expandable list and routes four header buttons to search, group
 * messaging, follow-up plans and group management. Each onResume calls initData, which fetches the
 * list on an IO thread, observes on the main thread and hands a non-null result to setData.
 * setData builds a fresh expandable adapter over the top-level PatientBookList rows and installs
 * it on rvPatient, so the whole list is rebuilt every time the screen comes back into view. The
 * adapter maps each row object to a view type by its class, and that view type picks the item
 * view.
 */
package com.teldanix.server.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.PatientBookEntity;
import com.teldanix.server.entity.PatientBookList;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.adapter.CompanyListAdapter;
import com.teldanix.server.ui.adapter.DepartmentAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PatientBookActivity extends HealthBaseActivity {

    /**
     * Type keys returned by getItemViewType and matched in getItemView; the adapter passes them
     * around boxed as Object, which is why getItemView casts back to int.
     */
    private final int ITEM_TYPE_COMPANY = 1;
    private final int ITEM_TYPE_DEPARTMENT = 2;

    private BaseExpandableAdapter mBaseExpandableAdapter;
    private DepartmentAdapter departmentAdapter;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.rv_patient)
    HealthRecyclerView rvPatient;

    /**
     * Holds the rows handed to the adapter; each successful load replaces it with a new list
     * instead of clearing the old one.
     */
    private List<Object> mCompanylist;

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initView refreshes the list whenever the user returns from a
        // screen started on top, such as group management.
        initData();
    }

    private void initData() {

        ApiFactory.WORK_API_SERVICE
                .queryPatientBookList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<PatientBookList>>() {
                    @Override
                    public void onSuccess(List<PatientBookList> patientBookLists) {
                        super.onSuccess(patientBookLists);
                        // A null list leaves the previous adapter in place; an empty list still
                        // goes through setData and shows no rows.
                        if (NotNull.isNotNull(patientBookLists)) {
                            Log.i("dev", "patientBookLists>>" + patientBookLists.toString());
                            setData(patientBookLists);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // On failure the server message is shown in a toast and the list already
                        // on screen is kept.
                        ToastUtil.showToast(PatientBookActivity.this,"获取>>>>"+msg);
                    }
                });



    }

    private void setData(List<PatientBookList> patientBookLists) {



        // The list is typed Object because getItemViewType also recognises PatientBookEntity rows;
        // this method itself inserts only PatientBookList objects.
        mCompanylist =new ArrayList<>();
        mCompanylist.addAll(patientBookLists);
        mBaseExpandableAdapter = new BaseExpandableAdapter(mCompanylist) {
            @NonNull
            @Override
            public AbstractAdapterItem getItemView(Object type) {
                // The unboxing cast relies on type coming from getItemViewType; the -1 given for
                // an unknown row class falls through to default.
                switch ((int) type) {
                    case ITEM_TYPE_COMPANY:
                        return new CompanyListAdapter(1);
                    case ITEM_TYPE_DEPARTMENT:
                       return new DepartmentAdapter(PatientBookActivity.this,1);
                    default:
                        return null;
                }
            }

            @Override
            public Object getItemViewType(Object t) {
                if (t instanceof PatientBookList) {
                    return ITEM_TYPE_COMPANY;
                }
                if (t instanceof PatientBookEntity) {
                    return ITEM_TYPE_DEPARTMENT;
                }
                // Any other row class yields -1, which getItemView does not map to a view.
                return -1;
            }
        };
        rvPatient.getRecyclerView().setAdapter(mBaseExpandableAdapter);

    }


    @OnClick({R.id.tv_search, R.id.tv_group_message, R.id.tv_follow_plan, R.id.tv_group_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search://查询
                Intent intent = new Intent(this, SearchPersonActivity.class);
                Bundle bundle = new Bundle();
                // The int is nested in a Bundle stored under the extra "type";
                // SearchPersonActivity reads it back with getBundleExtra and getInt, and there 1
                // selects patient search.
                bundle.putInt("type", 1);
                intent.putExtra("type", bundle);
                startActivity(intent);
                break;
            case R.id.tv_group_message://群发信息
                Intent intent1 = new Intent(this, SelectAddresseeActivity.class);
                // The flag tells the addressee picker it was opened to send a group message.
                intent1.putExtra("isSentGroupMessage", true);
                ActivityUtils.startActivity(intent1);
                break;
            case R.id.tv_follow_plan:
                navigationToWeb();
                break;
            case R.id.tv_group_manage://分组管理
                startActivity(new Intent(this, ManagementGroupActivity.class));

                break;
        }
    }

    private void navigationToWeb() {

        Intent intent = new Intent(this, BrowserActivity.class);
        // The follow-up plan screen is a web page under the common base URL; the extras pass the
        // source type and the current user's name and id to the browser screen.
        intent.putExtra("url", CommonUrlConstants.BASE_URL + "followUpPlan/#/followUpPlan/templatelist");
        intent.putExtra("fupSourceType", "contacts");
        intent.putExtra("partnerName",AppConfig.getInstance().getUserName());
        intent.putExtra("partnerId",AppConfig.getInstance().getUserId());
        startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setDataToView() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_patient_book;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.patientBooks;
    }
}
