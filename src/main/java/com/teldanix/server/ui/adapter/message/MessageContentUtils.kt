/*
 * Builds the one-line preview text for a recent chat contact and a string with chosen characters
 * colored. getMessageContent sends custom messages to getCustomContent, which reads the
 * attachment's JSON and picks a field by its integer "type". All other messages go to
 * getDefaultContent, which returns the text itself, a fixed bracketed label, a stored tip message
 * or a team notification text. getLightText stands apart: it builds a span with the given
 * character positions colored and falls back to the plain string. No state is shared between the
 * functions.
 */
package com.teldanix.server.ui.adapter.message

import android.text.TextUtils
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.SpanUtils
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.json.JSONException
import org.json.JSONObject

fun getMessageContent(recent: RecentContact): String {
    return if (recent.msgType == MsgTypeEnum.custom)
        getCustomContent(recent)
    else
        getDefaultContent(recent)
}

/**
 * 默认消息类型，非自定义消息
 */
fun getDefaultContent(recent: RecentContact): String {
    var content = ""
    when (recent.msgType) {
        MsgTypeEnum.text -> content = recent.content
        MsgTypeEnum.image -> content = "[图片]"
        MsgTypeEnum.video -> content = "[视频]"
        MsgTypeEnum.audio -> content = "[语音消息]"
        MsgTypeEnum.location -> content = "[位置]"
        MsgTypeEnum.file -> content = "[文件]"
        MsgTypeEnum.tip -> {
            val uuidList: MutableList<String> = ArrayList()
            // A tip's text is read from the stored message, looked up by the recent message's
            // uuid; a null or empty result falls back to the generic label.
            val recentUuid = recent.recentMessageId
            uuidList.add(recentUuid)
            val imMessages = NIMClient.getService(MsgService::class.java)
                .queryMessageListByUuidBlock(uuidList)
            if (imMessages != null && imMessages.size > 0) {
                content = imMessages[0].content
            } else {
                content = "[通知提醒]"
            }

        }
        MsgTypeEnum.notification -> {
            val sessionId = recent.contactId
            val operatorId = recent.fromAccount
            // Assumes a notification recent carries a NotificationAttachment; any other attachment
            // makes this cast throw.
            val notificationAttachment = recent.attachment as NotificationAttachment
            content =
                TeamNotificationHelper.getTeamNotificationText(
                    sessionId,
                    operatorId,
                    notificationAttachment
                )
        }
        MsgTypeEnum.robot -> content = "[机器人消息]"
        else -> content = "[自定义消息]"
    }
    return content
}

fun getCustomContent(recent: RecentContact): String {
    var content = ""
    val attachment = recent.attachment
    if (attachment != null) {
        // The JSON must hold a "data" object and an int "type"; if either is missing, a
        // JSONException is thrown and caught below.
        val json = attachment.toJson(true)
        try {
            val jsonObject = JSONObject(json)
            val data = jsonObject.getJSONObject("data")
            val type = jsonObject.getInt("type")

            if (type == 200 || type == 201 || type == 203 || type == 209 || type == 303 || type == 304
                || type == 401 || type == 403 || type == 405 || type == 406 || type == 407 || type == 408 || type == 409) {
                // Only an empty partnerContent falls back to commonContent; a missing
                // partnerContent key throws and yields the unknown-message label instead.
                content = data.getString("partnerContent")
                if (TextUtils.isEmpty(content)) {
                    content = data.getString("commonContent")
                }
            } else if (type == 202) {
                content = data.getString("partnerContent")
            } else if (type == 204) {
                content = "患者图文问诊提问次数已用完，是否赠送患者免费追问次数？"
            } else if (type == 205) {
                content = "患者的图文问诊已经完成！请填写问诊小结"
            } else if (type == 206) {
                // For this type commonContent is read as an object, while type 207 reads it as a
                // plain string, so the same key differs in shape by type.
                content = data.getJSONObject("commonContent").getString("title")
            } else if (type == 207) {
                content = data.getString("commonContent")
            } else if (type == 208) {
                content = "您向他人推荐" + data.getJSONObject("customerContent").getString("partnerName") + "的可能性"
            } else if (type == 301) {
                content = data.getJSONObject("commonContent").getString("content")
            } else if (type == 302) {
                content = data.getJSONObject("commonContent").getString("title")
            } else if (type == 402 || type == 404) {
                content = data.getString("partnerContent")
            } else if (type == 305) {
                content = "[链接]" + data.getJSONObject("commonContent").getString("title")
            } else {
                // Types not listed above give an empty preview rather than a label.
                content = ""
            }
        } catch (e: JSONException) {
            content = "[未知消息]"
        }
    } else {
        content = ""
    }
    return content
}

//获取文本高亮位置
fun getLightText(target: String, indexStr: List<Int>, @ColorInt lightColor: Int): CharSequence {
    // Indices must be ascending and inside target. For "abcde" with [1,3], step 0 appends "a" and
    // colored "b", and the last step appends the gap "c", colored "d", then the tail "e".
    return if (indexStr.isNotEmpty()) {
        try {
            val utils: SpanUtils = SpanUtils()
            indexStr.indices.forEach {
                when (it) {
                    0 -> {
                        // setForegroundColor follows each single-character append, so only that
                        // character is colored and not the text before it.
                        utils.append(target.subSequence(0, indexStr[it]))
                                .append(target[indexStr[it]].toString())
                                .setForegroundColor(lightColor)
                        // With a single index the when stops at branch 0 and never reaches the
                        // lastIndex branch, so the tail must be appended here. For [2] on "abcde",
                        // this gives "ab", colored "c", then "de".
                        if (it == indexStr.lastIndex && target.lastIndex > indexStr[it])
                            utils.append(target.substring(indexStr[it] + 1))
                    }
                    indexStr.lastIndex -> {
                        // A difference of 1 means adjacent indices with no gap text; a duplicate
                        // index gives 0 and colors the same character again.
                        if (indexStr[it] - indexStr[it - 1] > 1)
                            utils.append(target.subSequence(indexStr[it - 1] + 1, indexStr[it]))
                        utils.append(target[indexStr[it]].toString())
                                .setForegroundColor(lightColor)
                        if (target.lastIndex > indexStr[it])
                            utils.append(target.substring(indexStr[it] + 1))
                    }
                    else -> {
                        //是否相邻的两个索引
                        if (indexStr[it] - indexStr[it - 1] > 1) {
                            utils.append(target.subSequence(indexStr[it - 1] + 1, indexStr[it]))
                                    .append(target[indexStr[it]].toString())
                                .setForegroundColor(lightColor)
                        } else {
                            utils.append(target[indexStr[it]].toString()).setForegroundColor(lightColor)
                        }
                    }
                }
            }
            utils.create()
        } catch (e: Exception) {
            target
        }
    } else {
        target
    }
}
