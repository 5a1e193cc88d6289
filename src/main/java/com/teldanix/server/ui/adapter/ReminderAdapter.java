/*
 * Shows reminders grouped by time. Each outer row prints an entity's time as a heading and holds a
 * nested ReminderItemAdapter for that entity's remindSchedules. A tap on a nested item is
 * forwarded to the callback given to setListener, which receives the tapped RemindSchedule.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.server.R;
import com.teldanix.server.entity.RemindScheduleEntity;
import com.jk.libbase.listener.OnBeanCallback;

import java.util.ArrayList;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter {
    Context mContext;
    OnBeanCallback<RemindScheduleEntity> onBeanCallback;
    private List<RemindScheduleEntity> mList = new ArrayList<>();


    public ReminderAdapter(Context context, List<RemindScheduleEntity> list) {
        this.mContext = context;
        // The adapter keeps the caller's list itself rather than a copy, so the clear and addAll
        // in setData change that same list.
        this.mList = list;
    }

    /**
     * Replaces the rows in place and then redraws every row through notifyDataSetChanged.
     */
    public void setData(List<RemindScheduleEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailsHolder(inflate(parent, R.layout.simple_text_recycleview));
    }

    private View inflate(@NonNull ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A new nested adapter and layout manager are built on every bind, so a recycled holder
        // shows the schedules for its current position rather than those of an earlier one.
        ReminderItemAdapter adapter = new ReminderItemAdapter(mContext, mList.get(position).remindSchedules);
        DetailsHolder detailsHolder = (DetailsHolder) holder;
        detailsHolder.recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        detailsHolder.recyclerList.setAdapter(adapter);
        detailsHolder.tvCatagory.setText(mList.get(position).time);
        // The nested adapter's click is passed on to listener, so the callback set through
        // setListener receives a RemindScheduleEntity.RemindSchedule.
        adapter.setOnItemClickListener(new OnBeanCallback<RemindScheduleEntity.RemindSchedule>() {
            @Override
            public void onClick(RemindScheduleEntity.RemindSchedule bean) {
                listener.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DetailsHolder extends RecyclerView.ViewHolder {
        public TextView tvCatagory;
        private RecyclerView recyclerList;

        public DetailsHolder(@NonNull View itemView) {
            super(itemView);
            // The recycler_list id comes from the libbase module's R class; tv_catagory comes from
            // this module's R.
            recyclerList = itemView.findViewById(com.jk.libbase.R.id.recycler_list);
            tvCatagory = itemView.findViewById(R.id.tv_catagory);
        }
    }

    private OnBeanCallback listener;

    public void setListener(OnBeanCallback listener) {
        this.listener = listener;
    }
}
