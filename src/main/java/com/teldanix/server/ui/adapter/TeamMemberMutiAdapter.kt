/*
 * A two-level expandable list for picking team members: group header nodes hold member nodes, and
 * two providers draw them by item type. A tap on a member row calls checkChange. In assistant mode
 * it allows at most 2 assistants in total and at most 1 from the platform; otherwise it spends the
 * remaining limitCount. checkItem then updates the isCheck flags, the group counts and selList,
 * redraws the whole list and calls afterCheckChange. The member provider reads the adapter's
 * counters back to shade rows that can no longer be picked, so the counters and the flags must
 * change together.
 */
package com.teldanix.server.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.jk.libbase.utils.GlideUtil
import com.jk.libbase.utils.ToastUtil

/**
 * isAssistant picks the quota mode: true uses the assistant counters, anything else uses
 * limitCount; afterCheckChange runs after every toggle that passes the checks.
 */
class TeamMemberMutiAdapter(
    private val isAssistant: Boolean? = false,
    val afterCheckChange: () -> Unit
) : BaseNodeAdapter() {
    /**
     * Holds new copies of the selected members, not the node entities, so removal matches on
     * partnerId.
     */
    var selList = arrayListOf<TeamMemberCommonEntity>()
    /**
     * Slots left in non-assistant mode; it starts at 0, so nothing can be selected there until it
     * is set, and limitTips is the toast shown when it runs out.
     */
    var limitCount = 0
    var limitTips = ""
    /**
     * Selected assistants in total, and those with fromPlatform; only checkChange changes them,
     * and shadowVisible reads them.
     */
    var assistantCount = 0
    var platformAssistantCount = 0

    companion object {
        /**
         * These values must match each provider's itemViewType.
         */
        const val ITEM_TYPE_TITLE = 1

        const val ITEM_TYPE_MEMBER = 2
    }

    /**
     * Any other node type maps to -1, which has no registered provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is TeamMemberTitle -> {
                ITEM_TYPE_TITLE
            }
            is TeamMemberItem -> {
                ITEM_TYPE_MEMBER
            }
            else -> -1
        }
    }

    init {
        addNodeProvider(TeamMemberTitleProvider())
        addNodeProvider(TeamMemberProvider())
    }

    /**
     * The member's current isCheck decides the request: unchecked means select and checked means
     * deselect. Example: with assistantCount 1 and platformAssistantCount 1, selecting a platform
     * member fails the second check and nothing changes, while selecting a non-platform member
     * raises assistantCount to 2.
     */
    fun checkChange(member:TeamMemberCommonEntity){
        if(isAssistant == true){
            if(!member.isCheck){
                if(assistantCount >=2){
                    ToastUtil.showCenterToast("最多可设置2位团队助理")
                    return
                }
                if(member.fromPlatform && platformAssistantCount > 0){
                    ToastUtil.showCenterToast("最多可选择1位平台医助")
                    return
                }
                assistantCount ++
                if(member.fromPlatform){
                    platformAssistantCount ++
                }
                checkItem(member,true)
            }else{
                // Deselecting is not limited, so the counters go straight down.
                assistantCount --
                if(member.fromPlatform){
                    platformAssistantCount --
                }
                checkItem(member,false)
            }
        }else{
            if(!member.isCheck){
                // Example: limitCount 1 lets one selection through and drops to 0, and the next
                // attempt only shows limitTips.
                if(limitCount <=0){
                    ToastUtil.showCenterToast(limitTips)
                    return
                }
                limitCount --
                checkItem(member,true)

            }else{
                limitCount ++
                checkItem(member,false)
            }
        }
    }
    /**
     * Forcing isCheck to true sends checkChange down the deselect branch, so the counters are
     * given back whatever the flag was before.
     */
    fun unCheckItem(member:TeamMemberCommonEntity){
        member.isCheck = true
        checkChange(member)
    }
    /**
     * Walks the top-level data. For each header it sets the flag on children with a matching
     * partnerId and recounts that group's selCount from all of its children.
     */
    private fun checkItem(member:TeamMemberCommonEntity, checkStatus:Boolean){
        data.forEach {
            when (it) {
                is TeamMemberTitle -> {
                    var selCount = 0
                    it.memberList?.forEach { node ->
                        when (node) {
                            is TeamMemberItem -> {
                                if (node.member.partnerId == member.partnerId) {
                                    node.member.isCheck = checkStatus
                                }
                                if(node.member.isCheck){
                                    selCount++
                                }
                            }
                        }
                    }
                    it.selCount = selCount
                }
            }
            // Member nodes at the top level of data also get the flag, but only outside assistant
            // mode.
            when (it) {
                is TeamMemberItem -> {
                    if (it.member?.partnerId == member?.partnerId) {
                        if(isAssistant!=true){
                            it.member?.isCheck = checkStatus
                        }
                    }
                }
            }

        }
        // The selList entry copies only the fields listed here.
        if(checkStatus){
            selList.add(
                TeamMemberCommonEntity(
                    partnerId = member.partnerId,
                    avatar = member.avatar,
                    fullName = member.fullName,
                    doctorName = member.doctorName,
                    partnerRole = member.partnerRole,
                    fromPlatform = member.fromPlatform,
                    professionCode = member.professionCode
                )
            )
        }else{
            // Removes the first entry with the same partnerId; if none matches, remove(null)
            // leaves the list unchanged.
            var tempX:TeamMemberCommonEntity?=null
            selList.forEach { x->
                if(tempX == null && x.partnerId == member.partnerId){
                    tempX = x
                }
            }
            selList.remove(tempX)
        }
        // A full redraw is needed because other rows' shadows and the header counts depend on the
        // new state.
        notifyDataSetChanged()
        afterCheckChange.invoke()
    }

    class TeamMemberTitleProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = ITEM_TYPE_TITLE
        override val layoutId: Int
            get() = R.layout.item_team_member_title

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val entity = item as TeamMemberTitle
            // The alert view is shown only when the title contains the given word.
            helper.setGone(
                R.id.tv_alert,
                entity.title?.contains("医生") != true
            )
            // Member counts are appended for non-assistant groups, for example "title (3)".
            helper.setText(
                R.id.tvGroupName,
                "${entity.title} ${if (entity.isAssistant == true) "" else {
                    "(${entity.memberList.size})"
                }}"
            )
            helper.setText(
                R.id.tvSelCount,
                if (entity.selCount > 0) "已选 ${entity.selCount} 位" else ""
            )
            helper.setImageResource(
                R.id.ivExpandIcon,
                if (entity.isExpanded) R.drawable.team_group_expand else R.drawable.team_group_collapse
            )
            // The tap reads the row's current adapter position, so the toggle follows the header
            // after the list changes.
            helper.itemView.setOnClickListener {
                if (entity.isExpanded) {
                    getAdapter()?.collapse(helper.absoluteAdapterPosition)
                } else {
                    getAdapter()?.expand(helper.absoluteAdapterPosition)
                }
            }
        }
    }

    class TeamMemberProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = ITEM_TYPE_MEMBER
        override val layoutId: Int
            get() = R.layout.item_team_member_check

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val entity = item as TeamMemberItem
            // Existing team members always show the checked icon, even when isCheck is false.
            helper.setImageResource(R.id.ivCheck,if(entity.member.isCheck || entity.member.isTeamMember == true){
                R.mipmap.bg_green_check
            }else{
                R.mipmap.bg_gray_check_no
            })
            helper.setText(R.id.tvName, entity.member.showName)
            helper.setText(com.jk.personal.R.id.tvTitle, entity.member.showTitle)
            // Platform members show showUnionId; the rest show orgName.
            helper.setText(R.id.tvNo,
                if(entity.member.fromPlatform){
                    entity.member.showUnionId
                }else{
                    entity.member.orgName
                }
            )
            // The divider is hidden on the last item of a group.
            helper.setGone(R.id.line,entity.isLast)
            GlideUtil.loadImage(
                context,
                entity.member.avatar,
                helper.getView(R.id.ivHeader),
                R.drawable.icon_header_default_doctor, R.drawable.icon_header_default_doctor
            )
            helper.setVisible(R.id.shadow, shadowVisible(entity))
            // The role tag is shown only in assistant mode, with its visibility and image taken
            // from the member.
            if(entity.isAssistant == true){
                helper.getView<ImageView>(R.id.ivTag).visibility = entity.member.partnerRoleVisible
                helper.getView<ImageView>(R.id.ivTag).setImageResource(entity.member.partnerRoleImg)
            }else{
                helper.getView<ImageView>(R.id.ivTag).visibility = View.GONE
            }
            // Rows of existing team members ignore taps, so they cannot be selected.
            helper.itemView.setOnClickListener {
                if(entity.member.isTeamMember != true){
                    (getAdapter() as TeamMemberMutiAdapter).checkChange(entity.member)
                }

            }
        }

        // Whether the item is covered by the shadow, i.e. shown as not selectable
        private fun shadowVisible(entity: TeamMemberItem):Boolean{
            // Checked rows are never shaded, so they can still be deselected. Example: in
            // assistant mode with platformAssistantCount 1, an unchecked platform row is shaded
            // while a non-platform row is not, until assistantCount reaches 2. In the other mode,
            // limitCount 0 shades every unchecked row.
            if(entity.isAssistant == true){
                if(entity.member.fromPlatform){
                    if(entity.member.isCheck){
                        return false
                    }
                    return (getAdapter() as TeamMemberMutiAdapter).platformAssistantCount >0 || (getAdapter() as TeamMemberMutiAdapter).assistantCount >=2
                }else{
                    if(entity.member.isCheck){
                        return false
                    }
                    return (getAdapter() as TeamMemberMutiAdapter).assistantCount >=2
                }
            }else{
                if(entity.member.isTeamMember == true){
                    return true
                }
                if(entity.member.isCheck){
                    return false
                }
                return (getAdapter() as TeamMemberMutiAdapter).limitCount ==0
            }
        }
    }

    /**
     * memberList is returned as childNode, so expanding the header shows exactly these nodes;
     * checkItem rewrites selCount.
     */
    class TeamMemberTitle(
        val memberList: MutableList<BaseNode>,
        val title: String? ="" ,
        var selCount:Int =0 ,
        val fromPlatform: Boolean? =false,
        val isAssistant: Boolean? =false
    ) :
        BaseExpandNode() {
        override val childNode: MutableList<BaseNode>?
            get() = memberList
    }

    /**
     * A leaf node: it has no children, and isLast only controls the divider.
     */
    class TeamMemberItem(val member: TeamMemberCommonEntity,val isLast:Boolean,val isAssistant: Boolean? =false) :
        BaseNode() {
        override val childNode: MutableList<BaseNode>?
            get() = null
    }
}
