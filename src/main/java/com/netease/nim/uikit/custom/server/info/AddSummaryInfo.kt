/*
 * Mutable consultation summary whose fields all default to empty or zero, so it can be created
 * with no arguments.
 */
package com.netease.nim.uikit.custom.server.info

data class AddSummaryInfo(
    var chiefComplaint: String = "", // 主诉
    var diagnosisSuggests: List<String> = ArrayList(), // 诊断结果建议
    var id: String = "",
    var medicalAdvice: String = "", // 诊断建议
    var patientConsultationId: Int = 0, // 患者咨询id
    var patientId: String = "", // 患者id
    var sessionId: String = "", // 会话id
    var symptom: String = "" // 症状
)
