/*
 * Builds a two-level expandable list of group header nodes that hold member nodes. getItemType
 * picks the provider for each node by its class. Tapping a header expands or collapses its
 * children in place. Tapping a member calls back into toggleCheck, which clears the check flag on
 * every member under the top-level nodes, marks the tapped one, redraws the list and then runs
 * afterCheckChange. Both providers reach this adapter through getAdapter(), so they only work
 * after init has registered them here.
 */
package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.jk.libbase.utils.GlideUtil

class TeamMemberCommonAdapterX(val afterCheckChange: () -> Unit) : BaseNodeAdapter(null) {
    init {
        addNodeProvider(TeamMemberTitleProvider())
        addNodeProvider(TeamMemberProvider())
    }

    /**
     * Maps each flattened node to a view type by its class. Any other node type yields -1, which
     * matches neither provider registered in init.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when (node) {
            is TeamMemberTitle -> ITEM_TYPE_TITLE
            is TeamMemberItem -> ITEM_TYPE_MEMBER
            else -> -1
        }
    }

    companion object {
        const val ITEM_TYPE_TITLE = 1
        const val ITEM_TYPE_MEMBER = 2
    }

    /**
     * 点击选中人员
     * @param member 目标人员
     */
    fun toggleCheck(member: TeamMemberCommonEntity) {
        // Each header's childNode is its full memberList, so members are cleared whether or not
        // their group is expanded. Member nodes return null children and are skipped.
        data.forEach {
            it.childNode?.forEach { n ->
                if (n is TeamMemberItem) n.member.isCheck = false
            }
        }
        // The flag is set on the passed object itself. Member rows read node.member.isCheck, so
        // the row updates only if this is the same instance held by a TeamMemberItem.
        member.isCheck = true
        // A full refresh is used because the previously checked row may be anywhere in the list,
        // or hidden inside a collapsed group.
        notifyDataSetChanged();
        // The callback runs after the flags and the redraw, so it sees the new single selection.
        afterCheckChange()
    }

    class TeamMemberTitleProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = ITEM_TYPE_TITLE
        override val layoutId: Int
            get() = R.layout.item_team_member_title_hy

        override fun convert(holder: BaseViewHolder, node: BaseNode) {
            node as TeamMemberTitle
            // The title view is shown only on the row at adapter position 0, which is above the
            // first group.
            holder.setGone(com.jk.personal.R.id.tvTitle, holder.absoluteAdapterPosition != 0)
            holder.setText(R.id.tvGroupName, node.title.toString())
            holder.setImageResource(
                R.id.ivExpandIcon,
                if (node.isExpanded) R.drawable.team_group_expand else R.drawable.team_group_collapse
            )
            // The position is read when the click happens, not when the row is bound. This keeps
            // it correct after rows above it were inserted or removed by expanding or collapsing
            // another group.
            holder.itemView.setOnClickListener {
                if (node.isExpanded) {
                    getAdapter()?.collapse(holder.absoluteAdapterPosition, false)
                } else {
                    getAdapter()?.expand(holder.absoluteAdapterPosition, false)
                }
            }
        }

    }

    class TeamMemberProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = ITEM_TYPE_MEMBER
        override val layoutId: Int
            get() = R.layout.item_team_member_check_hy

        override fun convert(holder: BaseViewHolder, node: BaseNode) {
            node as TeamMemberItem
            holder.setImageResource(
                R.id.ivCheck,
                if (node.member.isCheck) R.mipmap.bg_green_check else R.mipmap.bg_gray_check_no
            )
            holder.setText(R.id.tvName, node.member.showName)
            holder.setText(com.jk.personal.R.id.tvTitle, node.member.showTitle)
            holder.setText(R.id.tvNo, node.member.showUnionId)
            // The divider is hidden for the row flagged isLast, which whoever builds the node list
            // must set.
            holder.setGone(R.id.line, node.isLast)
            GlideUtil.loadImage(
                context,
                node.member.avatar,
                holder.getView(R.id.ivHeader),
                R.drawable.icon_header_default_doctor,
                R.drawable.icon_header_default_doctor
            )
            // The as? cast means the click does nothing if this provider is attached to a
            // different adapter type.
            holder.itemView.setOnClickListener {
                (getAdapter() as? TeamMemberCommonAdapterX)?.toggleCheck(node.member)
            }
        }
    }

    /**
     * 团队分类列表
     * @param memberList 分组下的人员
     * @param title 分组名称
     */
    class TeamMemberTitle(val memberList: MutableList<BaseNode>, val title: String? = "") :
        BaseExpandNode() {
        /**
         * Returning the live memberList means expand, collapse and toggleCheck all work on the
         * caller's list.
         */
        override val childNode: MutableList<BaseNode>?
            get() = memberList
    }

    /**
     * 团队人员列表
     * @param member 人员信息
     * @param isLast 是否是最后一个
     */
    class TeamMemberItem(val member: TeamMemberCommonEntity, val isLast: Boolean) : BaseNode() {
        /**
         * A null childNode marks members as leaf nodes.
         */
        override val childNode: MutableList<BaseNode>?
            get() = null
    }
}
