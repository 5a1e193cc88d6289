/*
 * Renders the items of a follow-up plan, where each OptionItemEntity is one of six subclasses
 * chosen by its optionType. convert casts the item to the matching subclass, reads its name field,
 * and builds a reminder label from reminderNumber and reminderUnit. The label goes into tv_time,
 * coloured red when it is missing or when a one-off delay exceeds maxDayCount. Taps on the delete
 * icon and on the time label are exposed as child clicks for the owning screen to handle.
 */
package com.teldanix.server.ui.adapter

import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.DoctorSuggestionEntity
import com.teldanix.server.entity.EvaluationEntity
import com.teldanix.server.entity.ExaminationEntity
import com.teldanix.server.entity.OptionItemEntity
import com.teldanix.server.entity.PaperEntity
import com.teldanix.server.entity.SymptomsEntity
import com.teldanix.server.entity.TrackEntity

/**
 * maxDayCount is the largest one-off delay, in days, shown without a warning. It defaults to 30,
 * and because it is a var it can change before the list is rebound.
 */
class DiseaseFollowUpDataListAdapter(var maxDayCount:Int = 30):
    BaseQuickAdapter<OptionItemEntity, BaseViewHolder>(R.layout.item_disease_follow_up_data) {
    init {
        addChildClickViewIds(R.id.iv_del,R.id.tv_time)
    }
    override fun convert(holder: BaseViewHolder, item: OptionItemEntity) {
        // If unit is still empty after the when, no period is set, and the placeholder below is
        // shown.
        var unit = ""
        var name = ""
        var warning = false
        // Each branch's cast relies on optionType matching the item's class, and a mismatch throws
        // ClassCastException. An optionType outside these six leaves both name and unit empty.
        when(item.optionType){
            SettingDiseaseManagePlanListAdapter.SYMPTOM_RECORD-> {
                val symptotmsEntity = item as SymptomsEntity
                name = symptotmsEntity.symptomName
                // A reminderNumber of zero or less produces no label at all.
                if (symptotmsEntity.reminderNumber > 0) {
                    val number: Int = symptotmsEntity.reminderNumber
                    // Unit 4 gives a repeating label, such as 每3天打卡 for number 3 or 每天打卡 for
                    // number 1. Any other unit gives a one-off label, such as 45天后打卡 for number
                    // 45.
                    if (symptotmsEntity.reminderUnit == 4) {
                        if (number == 1) {
                            unit = "每天打卡"
                        } else {
                            unit = "每" + number + "天打卡"
                        }
                    } else {
                        unit = number.toString() + "天后打卡"
                    }
                    // Only one-off labels are checked against maxDayCount. With the default of 30,
                    // a non-4 unit with number 45 turns red, but unit 4 with number 45 does not.
                    if (symptotmsEntity.reminderUnit != 4 && symptotmsEntity.reminderNumber > maxDayCount) {
                        warning = true
                    }
                }
            }
            // The other types follow the same rules as SYMPTOM_RECORD and differ only in the field
            // read for the name and the label verb.
            SettingDiseaseManagePlanListAdapter.INDEX_RECORD->{
                val traceEntity = item as TrackEntity
                name = traceEntity.trackName
                if (traceEntity.reminderNumber > 0) {
                    val number: Int = traceEntity.reminderNumber
                    if (traceEntity.reminderUnit == 4) {
                        if (number == 1) {
                            unit = "每天记录"
                        } else {
                            unit = "每" + number + "天记录"
                        }
                    } else {
                        unit = number.toString() + "天后记录"
                    }
                    if (traceEntity.reminderUnit != 4 && traceEntity.reminderNumber > maxDayCount) {
                        warning = true
                    }
                }
            }
            SettingDiseaseManagePlanListAdapter.INSPECTION_TEST_REPORT->{
                val examination = item as ExaminationEntity
                name = examination.examinationName
                if (examination.reminderNumber > 0) {
                    val number: Int = examination.reminderNumber
                    if (examination.reminderUnit == 4) {
                        if (number == 1) {
                            unit = "每天复查"
                        } else {
                            unit = "每" + number + "天复查"
                        }
                    } else {
                        unit = number.toString() + "天后复查"
                    }
                    if (examination.reminderUnit != 4 && examination.reminderNumber > maxDayCount) {
                        warning = true
                    }
                }
            }
            SettingDiseaseManagePlanListAdapter.TREATMENT_ASSESSMENT->{
                val evaluation = item as EvaluationEntity
                // An assessment row is named by its medicineName.
                name = evaluation.medicineName
                if (evaluation.reminderNumber > 0) {
                    val number: Int = evaluation.reminderNumber
                    if (evaluation.reminderUnit == 4) {
                        if (number == 1) {
                            unit = "每天评估"
                        } else {
                            unit = "每" + number + "天评估"
                        }
                    } else {
                        unit = number.toString() + "天后评估"
                    }
                    if (evaluation.reminderUnit != 4 && evaluation.reminderNumber > maxDayCount) {
                        warning = true
                    }
                }
            }
            SettingDiseaseManagePlanListAdapter.MEASUREMENT_SCALE->{
                val paperEntity = item as PaperEntity
                name = paperEntity.paperName
                if (paperEntity.reminderNumber > 0) {
                    val number: Int = paperEntity.reminderNumber
                    if (paperEntity.reminderUnit == 4) {
                        if (number == 1) {
                            unit = "每天评测"
                        } else {
                            unit = "每" + number + "天评测"
                        }
                    } else {
                        unit = number.toString() + "天后评测"
                    }
                    if (paperEntity.reminderUnit != 4 && paperEntity.reminderNumber > maxDayCount) {
                        warning = true
                    }
                }
            }
            SettingDiseaseManagePlanListAdapter.DOCTOR_SUGGESTION->{
                val  suggestEntity = item as DoctorSuggestionEntity
                // For a doctor suggestion, the suggestion text itself becomes the row name.
                name = suggestEntity.suggestion
                if (suggestEntity.reminderNumber > 0) {
                    val number: Int = suggestEntity.reminderNumber
                    if (suggestEntity.reminderUnit == 4) {
                        if (number == 1) {
                            unit = "每天提醒"
                        } else {
                            unit = "每" + number + "天提醒"
                        }
                    } else {
                        unit = number.toString() + "天后提醒"
                    }
                    if (suggestEntity.reminderUnit != 4 && suggestEntity.reminderNumber > maxDayCount) {
                        warning = true
                    }
                }
            }
        }

        holder.setText(com.jk.personal.R.id.tv_name,name)
        if (TextUtils.isEmpty(unit)){
            // When no period is set, this placeholder is always shown in red so the item stands
            // out.
            holder.setText(R.id.tv_time,"选择周期")
            holder.setTextColor(R.id.tv_time, ContextCompat.getColor(context,R.color.c_FF3A30))
        }else{
            holder.setText(R.id.tv_time,unit)
            // The text is red only when a one-off delay exceeded maxDayCount, and dark grey
            // otherwise.
            holder.setTextColor(R.id.tv_time,
                if (warning)ContextCompat.getColor(context,R.color.c_FF3A30)
                else ContextCompat.getColor(context,R.color.color_333333))
        }

    }
}
