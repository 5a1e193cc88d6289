/*
 * Binds each disease management plan item into a card with title, description, type icon, an
 * on/off switch and a nested list of option rows, with rounded backgrounds chosen by the card's
 * position. The switch writes the item's open flag and shows or hides the option group. The nested
 * DiseaseFollowUpDataListAdapter shows the item's optionItemData. Deleting a row removes it from
 * that list and from the nested adapter. Tapping a row's time opens
 * SelectOperatingPeriodDialogFragment, whose callback stores the chosen period through
 * showSelectedPeriod. maxDayCount is passed to both the nested adapter and the dialog.
 */
package com.teldanix.server.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.common.util.EasyLinerLayoutDecoration
import com.teldanix.server.entity.DiseaseManagePlanItemOptionEntity
import com.teldanix.server.entity.DoctorSuggestionEntity
import com.teldanix.server.entity.EvaluationEntity
import com.teldanix.server.entity.ExaminationEntity
import com.teldanix.server.entity.OptionItemEntity
import com.teldanix.server.entity.PaperEntity
import com.teldanix.server.entity.SymptomsEntity
import com.teldanix.server.entity.TrackEntity
import com.teldanix.server.ui.activity.managerPlan.SelectOperatingPeriodDialogFragment
import com.kyleduo.switchbutton.SwitchButton

class SettingDiseaseManagePlanListAdapter(
    val fragmentManager: FragmentManager,
    val isCreateTemplate: Boolean,
    var maxDayCount: Int = 30,
) :
    BaseQuickAdapter<DiseaseManagePlanItemOptionEntity, SettingDiseaseManagePlanListAdapter.SettingDiseaseManagePlanViewHolder>(
        R.layout.item_disease_follow_up_template,
        null
    ) {


    init {
        // Taps on tv_add and tv_title are only registered here and go to whatever item-child click
        // listener the owner sets on this adapter; convert handles neither.
        addChildClickViewIds(com.jk.personal.R.id.tv_add, com.teldanix.lib.R.id.tv_title)
    }

    override fun convert(
        holder: SettingDiseaseManagePlanViewHolder,
        item: DiseaseManagePlanItemOptionEntity,
    ) {
        holder.tvTitle.text = item.name
        // Only INSPECTION_TEST_REPORT gets an end drawable; 0 for every other type clears one left
        // over from a recycled holder.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, when (item.type) {
                INSPECTION_TEST_REPORT -> R.drawable.icon_question_mark_alert
                else -> 0
            }, 0
        )
        holder.tvDesc.text = item.desc
        holder.ivType.setImageResource(item.iconRes)
        holder.rvData.isFocusable = false
        // The nested adapter and spacing decoration are attached once per holder; without this
        // check every rebind would add another decoration and stack the spacing.
        if (holder.rvData.adapter == null) {
            holder.rvData.adapter = holder.dataAdapter
            holder.rvData.addItemDecoration(holder.dividerItemDecoration)
        }
        // The current outer maxDayCount is pushed on every bind, so a changed value reaches the
        // rows the next time the card is bound.
        holder.dataAdapter.maxDayCount = maxDayCount
        // Branches are tested in order, so with itemCount 2 position 1 matches the first branch
        // and gets the top style, not the bottom corners.
        when (holder.layoutPosition) {
            1 -> {
                if (isCreateTemplate) {
                    holder.itemView.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_white_top_conner_8)
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }

            }
            itemCount - 1 -> {
                holder.itemView.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_conner_8)
            }
            else -> {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
        }
        // Setting the state without an event matters because the listener from the holder's
        // previous item is still attached here and would otherwise write into that old item.
        holder.sv.setCheckedImmediatelyNoEvent(item.open)

        holder.groupOption.visibility = if (item.open) View.VISIBLE else View.GONE

        // The listener is replaced on every bind and mutates the bound item directly, with no
        // adapter notify.
        holder.sv.setOnCheckedChangeListener { button, isChecked ->
            item.open = isChecked
            holder.groupOption.visibility = if (item.open) View.VISIBLE else View.GONE
        }
        holder.dataAdapter.setList(item.optionItemData)
        // The clicked position is captured here and used again when the dialog reports back, to
        // find the row to update.
        holder.dataAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_del -> {
                    // The row is removed from both the entity's list and the nested adapter,
                    // keeping them in step.
                    item.optionItemData.removeAt(position)
                    adapter.removeAt(position)
                }
                R.id.tv_time -> {

                    SelectOperatingPeriodDialogFragment(object :
                        SelectOperatingPeriodDialogFragment.OnTimeSelectedListener {
                        // dayCount and stage are stored as reminderNumber and reminderUnit.
                        override fun onTimeSelected(dayCount: Int, stage: Int) {
                            val entity = holder.dataAdapter.getItem(position)
                            showSelectedPeriod(entity, dayCount, stage)
                            adapter.notifyItemChanged(position)

                        }

                    }, maxDayCount).show(
                        fragmentManager, SelectOperatingPeriodDialogFragment::class.java.name
                    )
                }
            }
        }
        // The bottom line is hidden only on the row whose layoutPosition equals data.size, for
        // example position 3 with three items. INVISIBLE keeps its space.
        holder.lineBottom.visibility =
            if (holder.layoutPosition == data.size) View.INVISIBLE else View.VISIBLE


    }

    /**
     * Each holder owns its own nested adapter and decoration, so nested rows are never shared
     * between cards.
     */
    inner class SettingDiseaseManagePlanViewHolder(view: View) : BaseViewHolder(view) {

        val ivType: ImageView = view.findViewById(R.id.iv_type)
        val tvTitle: TextView = view.findViewById(com.teldanix.lib.R.id.tv_title)
        val sv: SwitchButton = view.findViewById(R.id.sc)
        val tvDesc: TextView = view.findViewById(R.id.tv_desc)
        val rvData: RecyclerView = view.findViewById(R.id.rv_data)
        val tvAdd: TextView = view.findViewById(com.jk.personal.R.id.tv_add)
        val dataAdapter = DiseaseFollowUpDataListAdapter()
        /**
         * Requires rv_data to already have a LinearLayoutManager when the holder is built, or the
         * cast fails. The divider is a transparent 4dp gap.
         */
        val dividerItemDecoration: EasyLinerLayoutDecoration =
            EasyLinerLayoutDecoration.Builder(rvData.layoutManager as LinearLayoutManager).dividerColor(Color.TRANSPARENT)
                .dividerSpace(SizeUtils.dp2px(4f))
                .build()
        val groupOption: Group = view.findViewById(R.id.group_option)
        val lineBottom: View = view.findViewById(R.id.line_bottom)

    }

    /**
     * The entity must be the subclass matching its optionType or the cast throws. An optionType
     * outside 1–6 leaves the entity unchanged.
     */
    fun showSelectedPeriod(entity: OptionItemEntity, reminderNumber: Int, reminderUnit: Int) {
        when (entity.optionType) {
            SYMPTOM_RECORD -> {
                (entity as SymptomsEntity).also {
                    it.reminderNumber = reminderNumber
                    it.reminderUnit = reminderUnit
                }
            }
            INDEX_RECORD -> {
                (entity as TrackEntity).also {
                    it.reminderNumber = reminderNumber
                    it.reminderUnit = reminderUnit
                }
            }
            INSPECTION_TEST_REPORT -> {
                (entity as ExaminationEntity).also {
                    it.reminderNumber = reminderNumber
                    it.reminderUnit = reminderUnit
                }
            }
            TREATMENT_ASSESSMENT -> {
                (entity as EvaluationEntity).also {
                    it.reminderNumber = reminderNumber
                    it.reminderUnit = reminderUnit
                }
            }
            MEASUREMENT_SCALE -> {
                (entity as PaperEntity).also {
                    it.reminderNumber = reminderNumber
                    it.reminderUnit = reminderUnit
                }
            }
            DOCTOR_SUGGESTION -> {
                (entity as DoctorSuggestionEntity).also {
                    it.reminderNumber = reminderNumber
                    it.reminderUnit = reminderUnit
                }
            }
        }
    }

    /**
     * Codes shared by item.type in convert and entity.optionType in showSelectedPeriod.
     */
    companion object {
        //体征指标
        const val SYMPTOM_RECORD = 1

        //记录指标
        const val INDEX_RECORD = 2

        //检查检验报告
        const val INSPECTION_TEST_REPORT = 3

        //治疗评估
        const val TREATMENT_ASSESSMENT = 4

        //测量量表
        const val MEASUREMENT_SCALE = 5

        //医嘱建议
        const val DOCTOR_SUGGESTION = 6
    }
}
