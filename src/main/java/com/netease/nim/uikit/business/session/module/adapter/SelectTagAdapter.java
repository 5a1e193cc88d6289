/*
 * Shows CommonSelectEntity items as text tags. Selection lives in each entity's isSelect flag, not
 * in the views. The isMultiple flag, fixed at construction, picks how a tag shows its state. In
 * multiple mode the enabled state follows the flag. In single mode the tag is always disabled and
 * the text color shows the selection.
 */
package com.netease.nim.uikit.business.session.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.custom.session.common.CommonSelectEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectTagAdapter extends HealthBaseAdapter<CommonSelectEntity> {
    /**
     * Read only by the view holder while binding; it has no effect on which entries
     * setMultipleData marks.
     */
    private final boolean isMultiple;

    public SelectTagAdapter(Context cxt, List<CommonSelectEntity> list, boolean isMultiple) {
        super(cxt, list);
        this.isMultiple = isMultiple;
    }

    @Override
    public HealthBaseVH<CommonSelectEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_select_tag, parent, false), ctx);
    }

    /**
     * Builds a new list in data order and leaves the adapter's list unchanged. Returns an empty
     * list when nothing is selected.
     */
    public List<CommonSelectEntity> getSelectData() {
        List<CommonSelectEntity> listSelect = new ArrayList<>();
        for (CommonSelectEntity entity : getDatas()) {
            if (entity.isSelect) {
                listSelect.add(entity);
            }
        }

        return listSelect;
    }

    /**
     * Selects every entry whose name equals the given entity's name and clears all the others, so
     * names must be non-null. If two entries share a name, both become selected. Only the flags
     * change here, so the views show it at their next bind.
     */
    public void setMultipleData(CommonSelectEntity entity) {
        for (CommonSelectEntity data : getDatas()) {
            if (data.name.equals(entity.name)) {
                data.isSelect = true;
            } else {
                data.isSelect = false;
            }
        }
    }

    public class VH extends HealthBaseVH<CommonSelectEntity> {
        TextView tvContent;

        public VH(View itemView, Context cxt) {
            super(itemView, cxt);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        protected void setDataToView() {
            tvContent.setText(data.name);
            // In multiple mode the tag's enabled state mirrors isSelect, so a selected tag is
            // enabled.
            if (isMultiple) {
                tvContent.setEnabled(data.isSelect);
            } else {
                // In single mode the enabled state is always false. The color is the only cue:
                // mainColor when selected, c_818181 when not.
                tvContent.setEnabled(false);
                tvContent.setTextColor(ctx.getResources().getColor(data.isSelect ? R.color.mainColor : R.color.c_818181));
            }
        }
    }
}
