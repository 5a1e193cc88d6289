package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.ExaminationEntity
import com.teldanix.server.entity.PaperEntity
import com.teldanix.server.entity.SymptomsEntity

/**
 * Search results of a plan item dialog: one row per item name; a tap confirms that item.
 */
open class SearchNameListAdapter<T>(private val nameOf: (T) -> String?) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_search_sickness) {
    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.tv_search_sickness, nameOf(item))
    }
}

/** The symptom dialog's search results. */
class SearchSymptomCommonListAdapter : SearchNameListAdapter<SymptomsEntity>({ it.symptomName })

/** The inspection-item dialog's search results. */
class SearchInspectionItemCommonListAdapter : SearchNameListAdapter<ExaminationEntity>({ it.examinationName })

/** The measurement-scale dialog's search results. */
class SearchMeasurementScaleCommonListAdapter : SearchNameListAdapter<PaperEntity>({ it.paperName })
