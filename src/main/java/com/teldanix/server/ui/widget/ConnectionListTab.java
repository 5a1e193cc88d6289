/*
 * Tab header with a title, a count label inside a framed badge and a bottom line, all found once
 * after the layout is inflated into this view. setBottomNum sets the label text, setState mirrors
 * selection on title and count, and setTabPackUpOrExpanded switches the badge between a collapsed
 * and an expanded look.
 */
package com.teldanix.server.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldanix.server.R;
import com.jk.libbase.utils.PXUtil;

public class ConnectionListTab extends LinearLayout {
    private final Context mContext;
    private final TextView title;
    private final TextView numTv;
    private final View line;
    private final FrameLayout flNum;

    public ConnectionListTab(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_connection_tab, this, true);
        title = findViewById(com.teldanix.lib.R.id.tv_title);
        numTv = findViewById(R.id.tv_num);
        line = findViewById(R.id.line_bottom);
        flNum = findViewById(R.id.fl_num);
    }
    @SuppressLint("DefaultLocale")
    public void setBottomNum(int num, boolean flag){
        String numStr = mContext.getString(R.string.noMessage);
        if (flag){
            numStr = String.format("%2d位", num);
        }
        numTv.setText(numStr);
    }
    public void setTabPackUpOrExpanded(boolean isUp){
        // A new params object replaces the label's params on each call: isUp squeezes it to 2dp
        // high and shows the bottom line, otherwise it wraps content and the line is removed.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = isUp ? PXUtil.dpToPx(2) : FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        flNum.setBackground(mContext.getDrawable(isUp ? R.drawable.bg_connection_expand_selelct : R.drawable.bg_connection_selelct));
        numTv.setLayoutParams(layoutParams);
        line.setVisibility(isUp ? VISIBLE : GONE);
    }
    public void setTabName(String tabName){
        title.setText(tabName);
    }
    public void setState(boolean selected){
        title.setSelected(selected);
        numTv.setSelected(selected);
    }
}
