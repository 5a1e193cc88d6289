/*
 * Shows a patient's schedule reminders in a list and reloads them from the message API on every
 * resume. It also opens EditScheduleReminderActivity to create or edit a reminder. initView reads
 * the patient, partner, customer and doctor-team identifiers from the launching intent once and
 * wires the adapter and scroll listener. onResume fetches reminders by patientId and either fills
 * the adapter or shows the empty-state stub. The add button and the empty view's button both start
 * the editor with those identifiers and the "boolean" extra false. Tapping a list item passes the
 * item itself with the extra true. When scrolling stops, each reminder in every fully visible row
 * is sent as an analytics exposure event.
 */
package com.teldanix.server.ui.activity.im;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.RemindScheduleEntity;
import com.teldanix.server.ui.adapter.ReminderAdapter;
import com.jk.libbase.listener.OnBeanCallback;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.SensorsOperaUtil;
import com.jk.libbase.utils.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleReminderActivity extends HealthBaseActivity {


    @BindView(R.id.vb_no_detail)
    ViewStub viewStub;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(com.jk.personal.R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ic_back)
    ImageView icBack;


    /**
     * Read from the launching intent in initView. A missing extra leaves 0, or null for
     * doctorTeamId. The value is forwarded unchanged to the editor.
     */
    int patientId;
    int partnerId;
    long customerId;
    String doctorTeamId;

    ReminderAdapter reminderAdapter;
    /**
     * Holds the last list received in onResume. The scroll listener indexes it by adapter
     * position, so it relies on this list matching the rows the adapter shows.
     */
    List<RemindScheduleEntity> remindScheduleEntityList;
    /**
     * Inflated from the ViewStub on the first empty response and then kept. A ViewStub can be
     * inflated only once, so later empty responses only make this view visible again.
     */
    View emptyView;
    boolean isIdle;


    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.schedule_reminder;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initView() {
        patientId = getIntent().getIntExtra("patientId", 0);
        partnerId = getIntent().getIntExtra("partnerId", 0);
        customerId = getIntent().getLongExtra("customerId",0);
        doctorTeamId = getIntent().getStringExtra("doctorTeamId");
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // Kept in a final local so the scroll listener can query which rows are fully visible.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        reminderAdapter = new ReminderAdapter(this, new ArrayList<>());
        recycleView.setAdapter(reminderAdapter);
        reminderAdapter.setListener(new OnBeanCallback<RemindScheduleEntity.RemindSchedule>() {
            @Override
            public void onClick(RemindScheduleEntity.RemindSchedule item) {
                // Only items whose isRemind is false open the editor; tapping any other item does
                // nothing. The item travels as "bean" with "boolean" true, instead of the separate
                // identifiers the create paths send.
                if (!item.isRemind) {
                    Intent intent = new Intent(ScheduleReminderActivity.this, EditScheduleReminderActivity.class);
                    intent.putExtra("bean", item);
                    intent.putExtra("boolean", true);
                    intent.putExtra("doctorTeamId", doctorTeamId);
                    startActivity(intent);
                }
            }
        });
        //曝光数据上报
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported once scrolling settles, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Both calls return -1 when no row is fully visible. The loop then runs only
                    // for i = -1, and the i>-1 check skips it. For example, with rows 2 to 4 fully
                    // visible, i takes 2, 3 and 4.
                    int startPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int endPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    //遍历
                    for (int i = startPosition; i < endPosition + 1; i++) {
                        if(i>-1){
                            // A row may hold several reminders, and one ShowReminderList event is
                            // sent per reminder, carrying the doctor and patient names and ids.
                            if (NotNull.isNotNull(remindScheduleEntityList.get(i).remindSchedules)) {
                                for (RemindScheduleEntity.RemindSchedule remindSchedule : remindScheduleEntityList.get(i).remindSchedules) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("source", "聊天对话点击日程提醒按钮");
                                        jsonObject.put("doctor_name", remindSchedule.partnerName);
                                        jsonObject.put("doctor_id", remindSchedule.partnerId);
                                        jsonObject.put("patient_name", remindSchedule.patientName);
                                        jsonObject.put("patient_id", remindSchedule.patientId);
                                        SensorsOperaUtil.track("ShowReminderList", jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public void setDataToView() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so reminders created or edited in the editor appear on
        // return. The call runs on the io scheduler and delivers results on the main thread, where
        // the views are touched.
        ApiFactory.MESSAGE_API_SERVICE.getRemind(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<RemindScheduleEntity>>() {
                    @Override
                    public void onSuccess(List<RemindScheduleEntity> reminds) {
                        super.onSuccess(reminds);
                        // A non-null result shows the list and the add button and hides the empty
                        // view if it was ever inflated.
                        if (NotNull.isNotNull(reminds)) {
                            remindScheduleEntityList = reminds;
                            recycleView.setVisibility(View.VISIBLE);
                            if (emptyView != null) emptyView.setVisibility(View.GONE);
                            reminderAdapter.setData(reminds);
                            tvAdd.setVisibility(View.VISIBLE);
                        } else {
                            if (emptyView == null) {
                                emptyView = viewStub.inflate();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            tvAdd.setVisibility(View.GONE);
                            // The listener is set again on each empty response. It starts the same
                            // create path as the add button, with "boolean" false.
                            emptyView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
                                Intent intent = new Intent(ScheduleReminderActivity.this, EditScheduleReminderActivity.class);
                                intent.putExtra("patientId", patientId);
                                intent.putExtra("partnerId", partnerId);
                                intent.putExtra("customerId", customerId);
                                intent.putExtra("boolean", false);
                                intent.putExtra("doctorTeamId", doctorTeamId);
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                            recycleView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors go only to the base handler, so the views keep whatever state the
                        // previous load left.
                        super.onError(msg);
                    }
                });
    }

    @OnClick({com.jk.personal.R.id.tv_add, R.id.ic_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ic_back) {
            finish();
        } else if (id == com.jk.personal.R.id.tv_add) {
            try {
                // The editor is resolved by its full class name. If that lookup fails, the
                // exception is printed and nothing opens.
                Intent intent = new Intent(this, Class.forName("com.teldanix.server.ui.activity.im.EditScheduleReminderActivity"));
                intent.putExtra("patientId", patientId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("partnerId", partnerId);
                intent.putExtra("boolean", false);
                intent.putExtra("doctorTeamId", doctorTeamId);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Runs after either branch, so clicks on the back icon and on the add button are both
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
