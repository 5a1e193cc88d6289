/*
 * Generic RecyclerView adapter over a list of T, with an optional single header view before the
 * data and an optional footer view after it. Every position is mapped around the header: it takes
 * slot 0, so data indexes are one less than adapter positions, and the footer takes the last slot.
 * getVH supplies the holders for data rows. Binding sets holder.data and tags the row with its
 * adapter position, which onClick reads back to find the item. Most mutators change the list and
 * then refresh everything with notifyDataSetChanged; single adds, list appends and removals also
 * call the DataChangeListener.
 */
package com.jk.libbase.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.lib.utils.NotNull;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class HealthBaseAdapter<T> extends RecyclerView.Adapter<HealthBaseVH<T>> implements IAdapter<T>, View.OnClickListener {

    protected LayoutInflater inflater;
    protected Context ctx;

    /**
     * The constructor swaps a null list for an empty one; replace stores whatever list it is
     * given.
     */
    private List<T> dataSource;
    private View headerView;
    private View footerView;

    private OnItemClickListener<T> itemClickListener;
    private DataChangeListener dataChangeListener;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int HEADER_TYPE = 0;
    public static final int NORMAL_TYPE = 1;
    public static final int FOOTER_TYPE = 2;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setDataChangeListener(DataChangeListener listener) {
        dataChangeListener = listener;
    }

    public interface DataChangeListener {
        void onChange();
    }

    public HealthBaseAdapter(Context context, List<T> data) {
        super();
        dataSource = data;
        ctx = context;
        inflater = LayoutInflater.from(context);
        if (dataSource == null) {
            dataSource = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public HealthBaseVH<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HealthBaseVH<T> vh = null;
        switch (viewType) {
            case HEADER_TYPE:
                // Header and footer holders each wrap the single view set through addHeaderView or
                // addFooterView.
                vh = new HealthBaseVH<>(headerView, ctx);
                break;
            case NORMAL_TYPE:
                // The click listener is attached when the holder is created, so
                // setItemClickListener must be called before rows are created for them to respond.
                vh = getVH(parent);
                if (itemClickListener != null) {
                    vh.itemView.setClickable(true);
                    vh.itemView.setOnClickListener(this);
                }
                break;
            case FOOTER_TYPE:
                vh = new HealthBaseVH<>(footerView, ctx);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<T> holder, int position) {
        if (getItemViewType(position) == NORMAL_TYPE) {
            // With a header, the data index is one less than the adapter position: position 3
            // reads dataSource.get(2).
            T model = dataSource.get(headerView != null ? position - 1 : position);
            holder.data = model;
            // The tag keeps the adapter position, not the data index; onClick removes the header
            // offset again.
            holder.itemView.setTag(position);
            holder.setDataToView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, three items and a footer: the count is 5, position 0 is the
        // header, positions 1 to 3 are items and position 4 is the footer.
        if (headerView != null && position == 0) {
            return HEADER_TYPE;
        } else if (footerView != null && position == getItemCount() - 1) {
            return FOOTER_TYPE;
        }
        return NORMAL_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = headerView != null ? 1 : 0;
        count += dataSource != null ? dataSource.size() : 0;
        // the footer is only shown when there is at least one other row
        if (footerView != null) {
            if (count > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void add(T t) {
        dataSource.add(t);
        notifyDataSetChanged();
        if (null != dataChangeListener) {
            dataChangeListener.onChange();
        }
    }

    @Override
    public void add(int position, List<T> t) {
        // Unlike add(T), this inserts at a data index and does not call the DataChangeListener.
        if (NotNull.isNotNull(t)) {
            dataSource.addAll(position, t);
            notifyDataSetChanged();
        }
    }

    @Override
    public void add(List<T> t) {
        if (NotNull.isNotNull(t)) {
            dataSource.addAll(t);
        } else if (dataSource == null) {
            dataSource = new ArrayList<>();
        }
        notifyDataSetChanged();
        if (null != dataChangeListener) {
            dataChangeListener.onChange();
        }
    }

    @Override
    public void remove(T t) {
        dataSource.remove(t);
        notifyDataSetChanged();
        if (null != dataChangeListener) {
            dataChangeListener.onChange();
        }
    }

    @Override
    public void remove(int position) {
        dataSource.remove(position);
        notifyDataSetChanged();
        if (null != dataChangeListener) {
            dataChangeListener.onChange();
        }
    }

    @Override
    public void remove(List<T> datas) {
        dataSource.removeAll(datas);
        notifyDataSetChanged();
        if (null != dataChangeListener) {
            dataChangeListener.onChange();
        }
    }


    @Override
    public void replace(List<T> data) {
        // The given list is kept by reference, so later add and remove calls change the caller's
        // list.
        dataSource = data;
        notifyDataSetChanged();
    }

    @Override
    public void insert(int position, List<T> list) {
        // Only the list changes here; the caller has to notify the adapter before the rows show
        // the change.
        dataSource.addAll(position, list);
    }

    @Override
    public void insert(int position, T data) {
        dataSource.add(position, data);
    }

    @Override
    public void sort(Comparable<T> comparable) {
        // The argument is cast to Comparator, so it has to implement Comparator<T> as well.
        Collections.sort(dataSource, (Comparator<? super T>) comparable);
        notifyDataSetChanged();
    }

    @Override
    public void addHeaderView(View headerView) {
        // No refresh happens here; the header appears at the next notify or when the adapter is
        // first attached.
        this.headerView = headerView;
    }

    @Override
    public void addFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void removeFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public void removeHeaderView() {
        headerView = null;
        notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = (int) v.getTag();
        itemClickListener.onItemClick(position, dataSource.get(headerView != null ? position - 1 : position), v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public List<T> getDatas() {
        return dataSource;
    }

    @Override
    public void clear() {
        dataSource.clear();
        notifyDataSetChanged();
    }
}
