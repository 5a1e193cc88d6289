package com.teldanix.server.entity.request

import com.teldanix.server.entity.DiseasePlanEntity
import com.teldanix.server.entity.DoctorSuggestionEntity
import com.teldanix.server.entity.EvaluationEntity
import com.teldanix.server.entity.ExaminationEntity
import com.teldanix.server.entity.PaperEntity
import com.teldanix.server.entity.SymptomsEntity
import com.teldanix.server.entity.TrackEntity

/**
 * 发送管理计划
 */
class SendManagePlanRequestEntity(
        val isUseTemplate:Int,
        val diseasePlan:DiseasePlanEntity?,
        val symptomList:List<SymptomsEntity>?,
val trackList:List<TrackEntity>?,
        val examinationList:List<ExaminationEntity>?,
        val evaluationList:List<EvaluationEntity>?,
        val paperList:List<PaperEntity>?,
        val suggestionList:List<DoctorSuggestionEntity>?
)
