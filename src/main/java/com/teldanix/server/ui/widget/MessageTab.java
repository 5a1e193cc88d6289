/*
 * Tab with a title, an icon and a bottom indicator inflated into this layout; setTitleSize
 * switches all three between selected and unselected looks, and setImage swaps the icon.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldanix.server.R;

public class MessageTab extends ConstraintLayout {
    private final Context mContext;
    private final ImageView icon;

    private TextView title;
    private ImageView bottomIv;
    public MessageTab(Context context) {
        // Delegates with null attrs so the view lookups live in one constructor.
        this(context,null);
    }

    public MessageTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_message_tab, this, true);
        title = findViewById(com.teldanix.lib.R.id.tv_title);
        bottomIv = findViewById(R.id.iv_bottom);
        icon = findViewById(R.id.iv_icon);
    }

    public void setTabName(String tabName){
        title.setText(tabName);
    }

    public void setImage(int resourceId){
        icon.setImageDrawable(mContext.getResources().getDrawable(resourceId));
    }

    public void setTitleSize(boolean selected){
        // Selected gives 21dp bold text, a visible indicator and an enabled icon; unselected gives
        // 16dp normal text, removes the indicator from layout and disables the icon.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,selected ? 21 : 16);
        title.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        bottomIv.setVisibility(selected ? VISIBLE : GONE);
        icon.setEnabled(selected);
    }
}
