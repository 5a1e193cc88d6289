package com.jk.libbase.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one HealthBaseAdapter row. The adapter stores the row's item in data and then calls
 * setDataToView; header and footer rows use this class as it is, with nothing to draw.
 */
public class HealthBaseVH<T> extends RecyclerView.ViewHolder {

    public T data;
    protected Context ctx;

    public HealthBaseVH(@NonNull View itemView, Context context) {
        super(itemView);
        this.ctx = context;
    }

    /**
     * Stores the item and draws it.
     */
    public void setData(T data) {
        this.data = data;
        setDataToView();
    }

    /**
     * Draws data into the row's views; subclasses override it.
     */
    protected void setDataToView() {
    }
}
