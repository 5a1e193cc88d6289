/*
 * Renders a sectioned member list in which header rows show a header text and normal rows show a
 * patient's circular avatar, name and a check icon. The base section adapter decides whether a row
 * is a header or a normal row, and this class casts each SectionEntity to the matching type. The
 * data must therefore hold PyTitleTypeEntity headers and PatientGroupListEntity rows. Taps on the
 * check icon are reported as child clicks, leaving the owner to toggle isChecked.
 */
package com.teldanix.server.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.teldanix.server.entity.PyTitleTypeEntity;

import org.jetbrains.annotations.NotNull;

public class AddGroupSelectedMembersListAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {


    /**
     * The id passed in becomes the section header layout, while normal rows always use
     * item_add_group_members_list.
     */
    public AddGroupSelectedMembersListAdapter(int layoutResId) {
        super(layoutResId);
        setNormalLayout(R.layout.item_add_group_members_list);
        addChildClickViewIds(com.jk.personal.R.id.iv_check);
    }


    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull SectionEntity item) {
        helper.setText(R.id.tv_py, ((PyTitleTypeEntity) item).text);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SectionEntity item) {
        PatientGroupListEntity data = (PatientGroupListEntity) item;
        Glide.with(getContext()).load(data.avatar).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(com.jk.personal.R.id.tv_name, data.name);
        // The icon reflects isChecked only when the row is bound, so after the flag is toggled the
        // row must be bound again (for example through notifyItemChanged) before the change shows.
        helper.setImageResource(com.jk.personal.R.id.iv_check, data.isChecked ? R.drawable.uikit_icon_item_select : R.drawable.uikit_icon_item_unselected);
    }

}
