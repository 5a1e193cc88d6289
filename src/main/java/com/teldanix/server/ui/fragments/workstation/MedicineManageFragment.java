/*
 * initView builds the list and registers with EventBus, setDataToView loads it, and each
 * collection event loads it again until onDestroy unregisters. The adapter field is created in
 * initView and used by every load and tap, so initView must run before any load.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.jk.libbase.utils.ToastUtil;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiClient;
import com.teldanix.server.entity.MyDrugInfoEntity;
import com.teldanix.server.entity.event.MedicineCollectSuccessMessageEvent;
import com.teldanix.server.server.WorkApiService;
import com.teldanix.server.ui.activity.work.MedicationCollectDetailsActivity;
import com.teldanix.server.ui.adapter.MyMedicineCollectionListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The doctor's collected medicines (Work.queryMyCollectDrugs); a tap opens the collected entry. The list reloads
 * when a collection changes (MedicineCollectSuccessMessageEvent).
 */
public class MedicineManageFragment extends HealthBaseFragment {
    /**
     * Created in initView; the request callback and the click listener both read it.
     */
    private MyMedicineCollectionListAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_medicine_manage;
    }

    @Override
    public void initView() {
        RecyclerView rvContent = rootView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyMedicineCollectionListAdapter(R.layout.item_my_medicine_collection);
        rvContent.setAdapter(adapter);
        // position is an adapter position, so getItem reads the list set by the most recent load.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getContext(), MedicationCollectDetailsActivity.class);
            intent.putExtra("collectId", adapter.getItem(position).id);
            startActivity(intent);
        });
        // Registered here and unregistered only in onDestroy; between the two, every
        // MedicineCollectSuccessMessageEvent triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setDataToView() {
        queryCollectDrugs();
    }

    private void queryCollectDrugs() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // setList and the toast touch views only from the UI thread.
        ApiClient.getInstance().getApiService(WorkApiService.class).queryMyCollectDrugs(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<MyDrugInfoEntity>>() {
                    @Override
                    public void onSuccess(List<MyDrugInfoEntity> data) {
                        // setList replaces the whole list, so a reload shows exactly the latest
                        // server result.
                        adapter.setList(data);
                    }

                    @Override
                    public void onError(String message) {
                        // On error the adapter keeps whatever list it showed before.
                        ToastUtil.showCenterToast(message);
                    }
                });
    }

    /**
     * MAIN thread mode starts the reload from the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MedicineCollectSuccessMessageEvent event) {
        queryCollectDrugs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
