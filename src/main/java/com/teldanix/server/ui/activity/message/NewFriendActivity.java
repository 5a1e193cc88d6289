/*
 * Shows the user's pending friend requests together with contact entries and lets them accept a
 * request. The list comes from the message API: initView sets up the adapter and its accept
 * callback, and setDataToView shows a loading dialog and then triggers the first load. Accepting a
 * row sends that row's partnerId to agreeRequest, and on success the whole list is fetched again.
 * Each request runs on the RxJava io scheduler and delivers its result on the Android main thread,
 * so the dialog and adapter are only touched there.
 */
package com.teldanix.server.ui.activity.message;

import butterknife.BindView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.AgreeFriendEntity;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.NewFriendListEntity;
import com.teldanix.server.ui.adapter.NewFriendAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewFriendActivity extends HealthBaseActivity {

    @BindView(R.id.rv_friend)
    HealthRecyclerView rvFriend;
    private NewFriendAdapter newFriendAdapter;
    private List<ConnectionEntity> connectionEntities;

    @Override
    public void initView() {
        // The adapter starts with no data, so the list stays empty until addData's first
        // successful response.
        newFriendAdapter = new NewFriendAdapter(this, null);
        rvFriend.setAdapter(newFriendAdapter);
        initListener();
    }

    private void initListener() {
        // The lambda and the anonymous HttpResponse below reach the activity through this captured
        // reference.
        final NewFriendActivity activity = this;
        newFriendAdapter.setOnAddFriendCallBack(entity -> {
            activity.showLoadingDialog(activity);
            // Only the clicked entity's partnerId is sent, wrapped in an AgreeFriendEntity request
            // body.
            ApiFactory.MESSAGE_API_SERVICE.agreeRequest(new AgreeFriendEntity(entity.partnerId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<Object>() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    activity.dismissDialog();
                    // Reloads the list so accepted entries reflect the server state; this reload
                    // runs without a loading dialog because the dialog was just dismissed.
                    activity.addData();
                }

                @Override
                public void onError(String message) {
                    super.onError(message);
                    // On failure the dialog is closed but nothing is shown to the user, and the
                    // list keeps its current contents.
                    activity.dismissDialog();
                }
            });
        });
    }

    @Override
    public void setDataToView() {
        showLoadingDialog(this);
        addData();
    }

    /**
     * Does not open the loading dialog itself; setDataToView opens it first, while the accept
     * callback calls this after closing its own.
     */
    final void addData() {
        ApiFactory.MESSAGE_API_SERVICE.queryNewFriend().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<NewFriendListEntity>() {
            @Override
            public void onSuccess(NewFriendListEntity newFriendListEntity) {
                super.onSuccess(newFriendListEntity);
                dismissDialog();
                // A null response leaves the adapter's previous data in place rather than clearing
                // it.
                if (NotNull.isNotNull(newFriendListEntity)) {
                    // disposeList merges the two lists from the response into one list, kept in
                    // the field and handed to the adapter.
                    connectionEntities = NewFriendListEntity.disposeList(newFriendListEntity.newFriendList, newFriendListEntity.contactFriendList);
                    newFriendAdapter.setData(connectionEntities);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                dismissDialog();
                ToastUtil.showToast(NewFriendActivity.this, "获取>>>>" + message);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_friend;
    }


    @Override
    public int getHeaderTitle() {
        return R.string.newFriend;
    }

}
