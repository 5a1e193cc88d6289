package com.teldanix.server.entity

/**
 * A page of a team's patients whose latest health records stand out (abnormal values, check
 * values, scale scores).
 */
data class TrackListRes(
    val pageInfo: PageInfoBean = PageInfoBean(),
    val pageData: List<PageDataBean> = emptyList()
) {
    data class PageInfoBean(
        val currentPage: Int = 0,
        val totalPage: Int = 0
    )

    /**
     * [outlierType] 1 abnormal value, 2 check value, 5 score
     */
    data class PageDataBean(
        val patientId: String? = null,
        val teamId: String? = null,
        val planId: String? = null,
        val planStatus: Int? = null,
        val avatar: String? = null,
        val patientName: String? = null,
        val ageDesc: String? = null,
        val gender: Int? = null,
        val checkTime: String? = null,
        val outlierType: Int? = null,
        val outlierName: String? = null,
        val outlierValue: String? = null,
        val paperScore: Int? = null,
        val trackCheckValues: TrackCheckValuesBean? = null
    )

    /**
     * The checked values and the state colour (1 to 5, see HealthColorEnum) they were given.
     */
    data class TrackCheckValuesBean(
        val standardColor: Int? = null,
        val checkParamAndValues: List<CheckParamAndValues>? = null
    )
}
