// Stand-in for WheelView (com.wx.wheelview.adapter.ArrayWheelAdapter): shows each wheel item as its text.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final Context context;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** The text a row shows for the item. */
    public String getText(T item) {
        return item == null ? "" : String.valueOf(item);
    }
}
