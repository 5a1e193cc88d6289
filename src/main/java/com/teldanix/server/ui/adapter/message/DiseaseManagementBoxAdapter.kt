/*
 * Renders disease-tracking entries in a load-more list: patient avatar, name, age, gender icon,
 * check time, and a value text plus colour mark whose content depends on the entry's outlier type.
 * Tapping a row hands the entry to initToWeb, which opens BrowserActivity on an H5 page chosen
 * from the entry's outlier type, plan status and ids. Rows are recycled, so the branches in
 * convert set visibility explicitly rather than relying on the layout defaults.
 */
package com.teldanix.server.ui.adapter.message

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TrackListRes
import com.teldanix.server.ui.activity.BrowserActivity
import com.jk.libbase.utils.EnvironmentChangeUtils
import com.jk.libbase.utils.GlideUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

class DiseaseManagementBoxAdapter :
    BaseQuickAdapter<TrackListRes.PageDataBean, BaseViewHolder>(R.layout.item_disease_management),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TrackListRes.PageDataBean) {
        holder.getView<LinearLayout>(com.jk.personal.R.id.root).setOnClickListener{
            initToWeb(item)
        }
        GlideUtil.loadCircleImage(
            context,
            item.avatar,
            holder.getView(R.id.img),
            R.mipmap.icon_women_doctor,
            R.mipmap.icon_women_doctor
        )
        holder.setText(R.id.name, item.patientName)

        holder.setText(R.id.age, item.ageDesc)

        // A null gender hides the icon. A gender of 1 picks the woman icon, and any other number
        // picks the man icon.
        if (item.gender != null) {
            holder.getView<ImageView>(R.id.sex).visibility = View.VISIBLE
            when (item.gender) {
                1 -> {
                    holder.getView<ImageView>(R.id.sex).setImageResource(R.drawable.icon_woman_small)
                }
                else -> {
                    holder.getView<ImageView>(R.id.sex).setImageResource(R.drawable.icon_man_small)
                }
            }
        } else {
            holder.getView<ImageView>(R.id.sex).visibility = View.GONE
        }

        val time = holder.getView<TextView>(R.id.time)
        //检查时间
        if (item.checkTime != null) {
            time.visibility = View.VISIBLE
            // checkTime is turned into a Long and formatted by the NIM TimeUtil. A null time hides
            // the view instead.
            time.text = TimeUtil.getTimeShowString(item.checkTime!!.toLong(), false)
        } else {
            time.visibility = View.GONE
        }

        //1 异常值  2 检查值  5 得分
        val value = holder.getView<TextView>(R.id.value)
        // outlierType selects how value and colour are filled. Type 1 shows the outlier name with
        // a severity mark, 2 shows measured check values with a range mark, 5 shows a score, and
        // null hides both. Any other number matches no branch, and neither view is touched.
        when (item.outlierType) {
            1 -> {
                if (item.outlierValue != null) {
                    value.visibility = View.VISIBLE
                    value.text = item.outlierName
                    val outlierValue = item.outlierValue
                    val color = holder.getView<View>(R.id.color)
                    if (outlierValue != null) {
                        color.visibility = View.VISIBLE
                        // The strings "1" to "5" each map to a mark drawable. Any other string
                        // sets no background.
                        when (outlierValue) {
                            "1" -> {
                                // 严重
                                color.setBackgroundResource(R.drawable.bg_mark_ffd34747)
                            }
                            "2" -> {
                                // 中等
                                color.setBackgroundResource(R.drawable.bg_mark_fff99179)
                            }
                            "3" -> {
                                // 轻微
                                color.setBackgroundResource(R.drawable.bg_mark_fff9da79)
                            }
                            "4" -> {
                                // 没有
                                color.setBackgroundResource(R.drawable.bg_mark_ff1cbd4e)
                            }
                            "5" -> {
                                color.setBackgroundResource(R.drawable.bg_mark_1a000000)
                            }
                        }
                    } else {
                        color.visibility = View.GONE
                    }
                } else {
                    holder.getView<View>(R.id.color).visibility = View.GONE
                    value.visibility = View.GONE
                }
            }
            2 -> {
                item.trackCheckValues?.let {
                    if (it.checkParamAndValues != null) {
                        value.visibility = View.VISIBLE
                        // With two or more entries, the text joins the first two values with a
                        // slash and adds the first entry's unit, so values 120 and 80 with unit
                        // mmHg give "120/80mmHg". With one entry, the text is that value followed
                        // by its unit.
                        if (it.checkParamAndValues!!.size > 1) {
                            //组合值
                            value.text =
                                (it.checkParamAndValues!![0].value + "/" + it.checkParamAndValues!![1].value
                                        + it.checkParamAndValues!![0].unit)
                        } else {
                            //单值
                            value.text =
                                (it.checkParamAndValues!![0].value + it.checkParamAndValues!![0].unit)
                        }
                    } else {
                        value.visibility = View.GONE
                    }

                } ?: let {
                    value.visibility = View.GONE
                }

                item.trackCheckValues?.let {
                    val color = holder.getView<View>(R.id.color)
                    if (it.standardColor != null) {
                        color.visibility = View.VISIBLE
                        // standardColor values 1 to 5 each pick a mark drawable, and any other
                        // number sets no background.
                        when (it.standardColor) {
                            1 -> {
                                //低
                                color.setBackgroundResource(R.drawable.bg_mark_ff61a7ee)
                            }
                            2 -> {
                                //标
                                color.setBackgroundResource(R.drawable.bg_mark_ff1cbd4e)
                            }
                            3 -> {
                                //微
                                color.setBackgroundResource(R.drawable.bg_mark_fff9da79)
                            }
                            4 -> {
                                //中
                                color.setBackgroundResource(R.drawable.bg_mark_fff99179)
                            }
                            5 -> {
                                color.setBackgroundResource(R.drawable.bg_mark_ffd34747)
                            }
                            else -> {
                            }
                        }
                    } else {
                        color.visibility = View.GONE
                    }
                } ?: let {
                    holder.getView<View>(R.id.color).visibility = View.GONE
                }
            }
            5 -> {
                // For scores, outlierValue holds the score and 分 is appended as the unit. With
                // paperScore 10 and a score of 8, the text becomes "8分/10分". Without paperScore
                // the text is hidden, so a score only shows next to its total.
                if (item.outlierValue != null) {
                    value.visibility = View.VISIBLE
                    value.text = "${item.outlierValue}分"
                    if (item.paperScore != null) {
                        value.text = "${item.outlierValue}分/${item.paperScore}分"
                    } else {
                        value.visibility = View.GONE
                    }
                } else {
                    value.visibility = View.GONE
                }
                // Score entries never show a colour mark.
                holder.getView<View>(R.id.color).visibility = View.GONE
            }
            null -> {
                value.visibility = View.GONE
                holder.getView<View>(R.id.color).visibility = View.GONE
            }
        }
    }

    /**
     * Builds the H5 URL on the base from EnvironmentChangeUtils.getH5Url(). Entries with an
     * outlier type, or with planStatus 1, open the plan detail page using planId and outlierType.
     * All other entries open the plan list for their teamId and patientId with queryType=2. The
     * URL reaches BrowserActivity through the "url" extra.
     */
    private fun initToWeb(item: TrackListRes.PageDataBean){
        val intent = Intent(context, BrowserActivity::class.java)
        if (item.outlierType != null){
            intent.putExtra("url", EnvironmentChangeUtils.getH5Url() + "server/personalInfo/#/diseasePlanDetail?planId=" + item.planId +"&outlierType="+item.outlierType)
        } else {
             if (item.planStatus==1){
                 intent.putExtra("url", EnvironmentChangeUtils.getH5Url() + "server/personalInfo/#/diseasePlanDetail?planId=" + item.planId +"&outlierType="+item.outlierType)
             }else{
                 intent.putExtra("url",EnvironmentChangeUtils.getH5Url() + "server/personalInfo/#/diseasePlans?doctorTeamId=" + item.teamId+"&queryType=2&patientId="+item.patientId)
             }
        }
        context.startActivity(intent)
    }

    /**
     * Maps the outlier strings "1" to "4" to the same Chinese severity labels used in the comments
     * above. Any other input returns an empty string.
     */
    private fun getOutlierValueTv(outlierValue: String): CharSequence {
        when (outlierValue) {
            "1" -> {
                // 严重
                return "严重"
            }
            "2" -> {
                // 中等
                return "中等"
            }
            "3" -> {
                // 轻微
                return "轻微"
            }
            "4" -> {
                // 没有
                return "没有"
            }
            else -> {

            }
        }
        return ""
    }
}
