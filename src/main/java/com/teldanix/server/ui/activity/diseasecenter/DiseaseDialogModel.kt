/*
 * Holds one disease center entry for a selection dialog.
 */
package com.teldanix.server.ui.activity.diseasecenter

data class DiseaseDialogModel(
    var centerId: String,//疾病id
    var diseaseName: String,//疾病名称
    var isSelect: Boolean,//是否已经开通
    var choseStatus: String//是否选中
)
