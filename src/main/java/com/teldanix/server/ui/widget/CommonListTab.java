/*
 * Tab header that inflates its layout into itself and shows a title with an underline; setState
 * marks the title selected and shows the underline only while selected, removing it from layout
 * otherwise.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldanix.server.R;

public class CommonListTab extends LinearLayout {
    private final Context mContext;
    private final TextView title;
    private final View lineBottom;
    public CommonListTab(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_common_tab, this, true);
        // The title id comes from com.teldanix.lib.R rather than this package's R, so the inflated
        // layout must contain that id.
        title = findViewById(com.teldanix.lib.R.id.tv_title);

        lineBottom = findViewById(R.id.line_bottom);

    }
    public void setTabName(String tabName){
        title.setText(tabName);
    }
    public void setState(boolean selected){
        title.setSelected(selected);
        lineBottom.setVisibility(selected ? VISIBLE : GONE);
    }
}
