/*
 * Drives a group header row in an expandable list. A tap toggles expansion, an arrow rotates to
 * show the state, and the label shows the group name followed by its count in parentheses. type
 * chooses the cast for the bound item: 1 means PatientBookList and any other value means
 * DoctorBookListEntity. Every bind resets the arrow image and then applies the current expansion
 * state.
 */
package com.teldanix.server.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldanix.server.entity.DoctorBookListEntity;
import com.teldanix.server.entity.PatientBookList;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;
import com.jk.personal.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * desc   : 群列表
 */
public class CompanyListAdapter extends AbstractExpandableAdapterItem {
    private TextView mName;
    private ImageView mArrow;
    /**
     * Fixed at construction. It must match the entity type of every item bound to this row.
     */
    private final int type;

    public CompanyListAdapter(int type) {
        this.type = type;
    }

    @Override
    public void onBindViews(final View root) {
        root.setOnClickListener(v -> {
            doExpandOrUnexpand();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mName = root.findViewById(R.id.tv_name);
        mArrow = root.findViewById(com.teldanix.server.R.id.iv_arrow);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        // Rotation always starts at 0 and ends at 0 degrees when expanded or at -90 when
        // collapsed. The 300 ms animation replays from 0 on each call, including every rebind.
        final float from = 0f, to = expanded ? 0f : -90f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mArrow, View.ROTATION, from, to);
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void onSetViews() {
        mArrow.setImageResource(0);
        mArrow.setImageResource(com.teldanix.server.R.mipmap.ic_ex_down);
    }

    @Override
    public void onUpdateViews(final Object item, final int position) {
        super.onUpdateViews(item, position);
        onSetViews();
        onExpansionToggled(getExpandableListItem().isExpanded());
        if (type == 1) {
            PatientBookList data = (PatientBookList) item;
            // For example, name Ward with num 12 yields Ward(12). A null count prints as null.
            mName.setText(String.format("%s(%s)", data.name, data.num));
        } else {
            DoctorBookListEntity data = (DoctorBookListEntity) item;
            mName.setText(String.format("%s(%s)", data.groupName, data.number));
        }
    }

    @Override
    public int getLayoutResId() {
        return com.teldanix.server.R.layout.item_company;
    }
}
