/*
 * Tab showing a type name and an order-count badge over a background whose enabled state marks
 * selection; the count is applied in the constructor and can be updated later with setOrderNum.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldanix.server.R;

public class InquiryConsultTab extends ConstraintLayout {
    private final Context mContext;
    private final TextView type;
    private final TextView numTv;
    private final ConstraintLayout bg;

    public InquiryConsultTab(Context context,int orderNum) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_tab, this, true);
        type = findViewById(R.id.tv_type);
        numTv = findViewById(R.id.tv_num);
        setOrderNum(orderNum);
        bg = findViewById(R.id.cl_bg);
    }

    /**
     * Zero hides the badge; any other value shows it, capped at 99, so 150 displays "99" while
     * negative values show as they are.
     */
    public void setOrderNum(int orderNum){
        numTv.setVisibility(orderNum == 0 ? GONE : VISIBLE);
        if (orderNum != 0){
            if (orderNum > 99){
                orderNum = 99;
            }
            numTv.setText(String.valueOf(orderNum));
        }
    }

    public void setTabName(String name){
        type.setText(name);
    }
    public void setState(boolean selected){
        bg.setEnabled(selected);
    }
}
