/*
 * Lists single reminder schedules. Each row shows the day and hour taken from remindTime, the
 * reminder content and who is reminded, and it colours the date and content by the isRemind flag.
 * Rows are bound through CityViewHolder.setData. A row tap passes that row's schedule to the
 * callback set with setOnItemClickListener and then records the click with the Sensors Data
 * tracker.
 */
package com.teldanix.server.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.server.R;
import com.teldanix.server.entity.RemindScheduleEntity;
import com.jk.libbase.listener.OnBeanCallback;
import com.jk.libbase.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReminderItemAdapter extends RecyclerView.Adapter {

    Context mContext;
    OnBeanCallback<RemindScheduleEntity.RemindSchedule> onBeanCallback;
    private List<RemindScheduleEntity.RemindSchedule> mList=new ArrayList<RemindScheduleEntity.RemindSchedule>();

    public ReminderItemAdapter(Context context, List<RemindScheduleEntity.RemindSchedule> list) {
        // The caller's list is held directly; setData likewise swaps in the new list reference and
        // then redraws every row.
        this.mList=list;
        this.mContext=context;
    }

    public void setData(List<RemindScheduleEntity.RemindSchedule> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBeanCallback<RemindScheduleEntity.RemindSchedule> onBeanCallback) {
        this.onBeanCallback = onBeanCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((CityViewHolder) holder).setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView tvInfo,tvPerson,tvDate,tvTime;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInfo=itemView.findViewById(R.id.tv_info);
            tvPerson=itemView.findViewById(R.id.tv_person);
            tvDate=itemView.findViewById(R.id.tv_date);
            tvTime=itemView.findViewById(R.id.tv_time);
        }
        @SuppressLint("ResourceAsColor")
        void setData(final RemindScheduleEntity.RemindSchedule bean) {
            // The day of month from remindTime is followed by the 日 day suffix; the time line
            // formats the same remindTime by hour.
            tvDate.setText(DateUtil.getDateTimeOnlyDay(bean.remindTime)+"日");
            tvTime.setText(DateUtil.getDateTimeStrByHour(bean.remindTime));
            tvInfo.setText(bean.remindContent);
            // The partner and patient flags choose the recipient text. Both set gives the combined
            // patient-and-me label, and one set gives its own label. With neither set, the text is
            // left as it was.
            if (bean.isRemindPartner&&bean.isRemindPatient){
                tvPerson.setText("提醒患者、提醒我");
            }else if (bean.isRemindPartner){
                tvPerson.setText("提醒我");
            }else if (bean.isRemindPatient){
                tvPerson.setText("提醒患者");
            }

            // When isRemind is true, the date and content are drawn in grey_94, otherwise in
            // basicColor. Each branch sets both views, so a recycled row does not keep the colour
            // of the other state.
            if (bean.isRemind){
                tvDate.setTextColor(mContext.getResources().getColor(R.color.grey_94));
                tvInfo.setTextColor(mContext.getResources().getColor(R.color.grey_94));
            }else{
                tvDate.setTextColor(mContext.getResources().getColor(R.color.basicColor));
                tvInfo.setTextColor(mContext.getResources().getColor(R.color.basicColor));
            }
            // The click listener is set again on every bind and captures this bean, so a tap
            // reports the schedule the row currently shows; the tracking call runs after the
            // callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onBeanCallback.onClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
