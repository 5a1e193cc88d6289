/*
 * Shows the doctor's contacts as an expandable list, with a badge counting new-friend requests,
 * and links to people search and the new-friend screen. setDataToView fetches the contact data. On
 * success the badge shows the count and the returned entries become company rows in a
 * BaseExpandableAdapter, where ConnectionEntity items render as department rows. Clicks on the
 * search and add views reach onViewClicked through the generated binding.
 */
package com.teldanix.server.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.DoctorBookListEntity;
import com.teldanix.server.entity.DoctorContactEntity;
import com.teldanix.server.ui.activity.work.SearchPersonActivity;
import com.teldanix.server.ui.adapter.CompanyListAdapter;
import com.teldanix.server.ui.adapter.DepartmentAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DoctorBookActivity extends HealthBaseActivity {


    private BaseExpandableAdapter mBaseExpandableAdapter;
    @BindView(R.id.rv_patient)
    HealthRecyclerView rvPatientRecycleView;

    @BindView(R.id.tv_friend_num)
    TextView tvNum;


    private DepartmentAdapter departmentAdapter;

    /**
     * Rebuilt on every setData call, so each load replaces the whole adapter.
     */
    private List<Object> mCompanylist;
    /**
     * Type keys returned by getItemViewType and switched on in getItemView. The two methods must
     * use the same values.
     */
    private final int ITEM_TYPE_COMPANY = 1;
    private final int ITEM_TYPE_DEPARTMENT = 2;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_doctor_book;
    }


    @Override
    public int getHeaderTitle() {
        return R.string.doctorBook;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setDataToView() {
        // Loading happens here rather than in initView, which is empty.
        initData();
    }

    private void initData() {
        showLoadingDialog(this, R.string.loading);
        ApiFactory.MESSAGE_API_SERVICE.queryDoctorBook().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<DoctorContactEntity>() {
                    @Override
                    public void onSuccess(DoctorContactEntity doctorContactEntity) {
                        super.onSuccess(doctorContactEntity);
                        dismissDialog();
                        if (NotNull.isNotNull(doctorContactEntity)) {
                            tvNum.setText(String.valueOf(doctorContactEntity.newFriendNum));
                            // A count of 0 hides the badge, and a count of 3, for example, shows
                            // "3".
                            tvNum.setVisibility(doctorContactEntity.newFriendNum == 0 ? View.GONE:View.VISIBLE );
                            setData(doctorContactEntity.contactRespList);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dismissDialog();
                        ToastUtil.showToast(DoctorBookActivity.this, "获取>>>>" + error);
                    }
                });
    }

    private void setData(List<DoctorBookListEntity> companyList) {
        mCompanylist = new ArrayList<>();
        mCompanylist.addAll(companyList);
        mBaseExpandableAdapter = new BaseExpandableAdapter(mCompanylist) {

            @NonNull
            @Override
            public AbstractAdapterItem<Object> getItemView(Object itemType) {
                AbstractAdapterItem abstractAdapterItem;
                // Unboxes the key from getItemViewType. Any other key, including the -1 for
                // unknown data, gives null.
                switch ((Integer) itemType) {
                    case ITEM_TYPE_COMPANY:
                        abstractAdapterItem = new CompanyListAdapter(2);
                        break;
                    case ITEM_TYPE_DEPARTMENT:
                        // The field keeps only the most recently created department item.
                        departmentAdapter = new DepartmentAdapter(DoctorBookActivity.this,2);
                        abstractAdapterItem =departmentAdapter;
                        break;
                    default:
                        abstractAdapterItem = null;
                }
                return abstractAdapterItem;
            }

            @Override
            public Object getItemViewType(Object data) {
                if (data instanceof DoctorBookListEntity) {
                    return ITEM_TYPE_COMPANY;
                } else if (data instanceof ConnectionEntity) {
                    return ITEM_TYPE_DEPARTMENT;
                } else {
                    return -1;
                }
            }
        };
        rvPatientRecycleView.getRecyclerView().setAdapter(mBaseExpandableAdapter);
    }

    @OnClick({R.id.tv_search, R.id.cd_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The int is wrapped in a Bundle under "type", and that Bundle is then added as
                // the extra "type", so the receiver must read the Bundle first.
                Intent intent = new Intent(this, SearchPersonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtra("type", bundle);
                startActivity(intent);
                break;
            case R.id.cd_add:
                startActivity(new Intent(this,NewFriendActivity.class));
                break;
            default:
                break;
        }
    }
}
