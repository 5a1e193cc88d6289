/*
 * A centered text view that shows the default no-data string only when no text was set, for
 * example through the XML attributes passed in.
 */
package com.jk.libbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.jk.libbase.R;

/**
 * The "no data" placeholder that HealthRecyclerView lays over an empty list.
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Text set from the attribute set is kept, so a layout can give its own message.
        if (getText().length() == 0) {
            setText(R.string.empty_view_no_data);
        }
    }
}
