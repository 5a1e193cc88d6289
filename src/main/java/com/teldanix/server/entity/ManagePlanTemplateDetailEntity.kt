/*
 * Holds one plan template's detail: id, name, author and non-null lists of departments, diseases,
 * doctor suggestions, examinations, papers, symptoms and tracks.
 */
package com.teldanix.server.entity

data class ManagePlanTemplateDetailEntity(val authorName: String, val deptList: List<DeptEntity>, val diseaseList: List<DiseasesEntity>,
                                          val doctorSuggestionList: List<DoctorSuggestionEntity>, val examinationList: List<ExaminationEntity>,
                                          val id: Int, val paperList: List<PaperEntity>, val symptomList: List<SymptomsEntity>, val templateName: String, val trackList: List<TrackEntity>) {

}
