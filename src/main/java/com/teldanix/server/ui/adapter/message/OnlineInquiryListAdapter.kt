package com.teldanix.server.ui.adapter.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.OnlineInquiryMessageEntity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.custom.model.MedicalTeamTypeEntity
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import java.util.Calendar

class OnlineInquiryListAdapter :
    BaseQuickAdapter<OnlineInquiryMessageEntity, OnlineInquiryListAdapter.OnlineInquiryViewHolder>(
        R.layout.item_online_inquiry_message, null
    ) {

    override fun convert(holder: OnlineInquiryViewHolder, item: OnlineInquiryMessageEntity) {
        if (item.teamExtModel.patient != null) {
            val spanStr = StringBuilder()
            val age = getAgeStr(item.teamExtModel.patient.birthday)
            if (!TextUtils.isEmpty(age)) {
                spanStr.append("$age ")
            }
            if (!TextUtils.isEmpty(item.teamExtModel.patient.disease)) {
                spanStr.append("${item.teamExtModel.patient.disease} ")
            }
            if (!TextUtils.isEmpty(item.teamExtModel.patient.stage)) {
                spanStr.append("${item.teamExtModel.patient.stage} ")
            }
            val diagnose = getDiagnoseStr(item.teamExtModel.patient.diagnose)
            if (!TextUtils.isEmpty(diagnose)) {
                spanStr.append(diagnose)
            }
            if (spanStr.isNotEmpty()) {
                holder.tvName.text = SpanUtils()
                    .append(item.teamExtModel.patient.name)
                    .append(" ")
                    .append(spanStr.toString())
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_ADADAD))
                    .setFontSize(15, true)
                    .create()
            } else {
                holder.tvName.text = item.teamExtModel.patient.name
            }
        } else {
            holder.tvName.text = item.teamExtModel.patient?.name
        }

        Glide.with(context).load(item.teamExtModel.patient?.avatar)
            .error(R.drawable.icon_header_default)
            .into(holder.ivHeadPortrait)
        if (item.rec.msgType == MsgTypeEnum.custom) {
            holder.tvMessageContent.text = getCustomContent(item.rec)
        } else {
            if (item.teamExtModel.groupType == 3) {
                if (item.rec.fromAccount == NimUIKit.getAccount()) {
                    MoonUtil.identifyRecentVHFaceExpressionAndTags(
                        context,
                        holder.tvMessageContent,
                        getDefaultContent(item.rec),
                        -1,
                        0.45f
                    )
                } else {
                    val medicalTeamTypeEntity = GsonUtils.fromJson(
                        item.userInfo?.extension,
                        MedicalTeamTypeEntity::class.java
                    )
                    val str = if (medicalTeamTypeEntity != null) {
                        if (medicalTeamTypeEntity.type == 2) {
                            "${item.userInfo?.name}：${getDefaultContent(item.rec)}"
                        } else {
                            "${item.teamExtModel.patient?.name}：${
                                getDefaultContent(
                                    item.rec
                                )
                            }"
                        }
                    } else {
                        getDefaultContent(item.rec)
                    }
                    MoonUtil.identifyRecentVHFaceExpressionAndTags(
                        context,
                        holder.tvMessageContent,
                        str,
                        -1,
                        0.45f
                    )
                }
            } else {
                MoonUtil.identifyRecentVHFaceExpressionAndTags(
                    context,
                    holder.tvMessageContent,
                    getDefaultContent(item.rec),
                    -1,
                    0.45f
                )
            }
        }

        holder.tvTime.text = TimeUtil.getTimeShowString(item.rec.time, false)
        holder.tvUnreadTip.text = getNumberStr(item.rec.unreadCount)
        holder.tvUnreadTip.visibility = if (item.rec.unreadCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (item.teamExtModel.patient?.gender == 1 || item.teamExtModel.patient?.gender == 2) {
            holder.ivGender.visibility = View.VISIBLE
            holder.ivGender.setImageResource(if (item.teamExtModel.patient.gender == 1) R.drawable.icon_man_small else R.drawable.icon_woman_small)
        } else {
            holder.ivGender.visibility = View.GONE
        }
    }

    private fun getAgeStr(birthTimeMillis: Long?): String {
        var age = ""
        if (birthTimeMillis == null) return age
        val currentTimeMillis = System.currentTimeMillis()
        val birthCalendar = Calendar.getInstance()
        birthCalendar.timeInMillis = birthTimeMillis
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentTimeMillis
        //生日 年
        val birthMonthOfYear = birthCalendar.get(Calendar.YEAR)
        //生日 月
        val birthMonth = birthCalendar.get(Calendar.MONTH)
        //生日 日
        val birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH)
        //当前 年
        val currentMonthOfYear = currentCalendar.get(Calendar.YEAR)
        //当前 月
        val nowMonth = currentCalendar.get(Calendar.MONTH)
        //当前 日
        val nowDay = currentCalendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = nowMonth
        val dayOfMonth = nowDay
        var duration = currentMonthOfYear - birthMonthOfYear
        if (duration > 1) {
            if (currentMonth > birthMonth) {
                age = "${duration}岁"
            } else if (currentMonth == birthMonth) {
                if (dayOfMonth >= birthDay) {
                    age = "${duration}岁"
                } else {
                    age = "${duration - 1}岁"
                }
            } else {
                age = "${duration - 1}岁"
            }
        } else if (duration == 1) {
            if (currentMonth > birthMonth) {
                age = "1岁"
            } else if (currentMonth == birthMonth) {
                if (dayOfMonth >= birthDay) {
                    age = "1岁"
                } else {
                    age = "11个月"
                }
            } else {
                if (dayOfMonth >= birthDay) {
                    age = "${currentMonth - birthMonth + 12}个月"
                } else {
                    age = "${currentMonth - birthMonth + 11}个月"
                }
            }
        } else {
            duration = currentMonth - birthMonth
            if (duration > 1) {
                if (dayOfMonth >= birthDay) {
                    age = "${duration}个月"
                } else {
                    if (dayOfMonth >= birthDay) {
                        age = "${duration}个月"
                    } else {
                        age = "${duration - 1}个月"
                    }
                }
            } else if (duration == 1) {
                if (dayOfMonth >= birthDay) {
                    age = "1个月"
                } else {
                    duration = dayOfMonth - birthDay + 30
                    if (duration <= 0) {
                        age = "1天"
                    } else if (duration < 30) {
                        age = "${duration}天"
                    } else {
                        age = "1个月"
                    }
                }
            } else {
                duration = dayOfMonth - birthDay + 30
                if (duration <= 0 || duration >= 30) {

                } else {
                    "${duration}天"
                }
            }
        }
        return age
    }

    private fun getDiagnoseStr(diagnose: Long?): String {
        var diag = ""
        if (diagnose == null) return diag
        val timeInterval = System.currentTimeMillis() - diagnose

        val year = timeInterval / (365 * 24 * 60 * 60 * 1000L)
        if (year > 0) {
            diag = "${year}年"
        } else {
            val month = timeInterval / (30 * 24 * 60 * 60 * 1000L)
            if (month > 0) {
                if (month < 12) {
                    diag = "${month}个月"
                } else {
                    diag = "11个月"
                }
            } else {
                val day = timeInterval / (1 * 24 * 60 * 60 * 1000L)
                if (day == 0.toLong()) {
                    diag = "1天"
                } else {
                    if (day < 30) {
                        diag = "${day}天"
                    } else {
                        diag = "1个月"
                    }
                }
            }
        }
        return diag
    }

    private fun getNumberStr(num: Int): String {
        return if (num > 99) "99+" else "$num"
    }

    inner class OnlineInquiryViewHolder(view: View) :
        BaseViewHolder(view) {
        val ivHeadPortrait = getView<ImageView>(R.id.iv_head_portrait)
        val tvName = getView<TextView>(com.jk.personal.R.id.tv_name)
        val tvMessageContent = getView<TextView>(R.id.tv_message_content)
        val tvTime = getView<TextView>(R.id.tv_time)
        val tvUnreadTip = getView<TextView>(R.id.tv_unread_tip)
        val ivGender = getView<ImageView>(R.id.iv_gender)
    }
}
