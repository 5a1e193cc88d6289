/*
 * A track option item whose order and reminder settings can change after creation.
 */
package com.teldanix.server.entity

data class TrackEntity (
    var order: Int,
    var reminderNumber: Int, //提醒次数 ：1，3，5，7
    var reminderUnit: Int, //单位 3：月 2：周 1：天
    val trackCode: String,
    val trackName: String,
) : OptionItemEntity {


    /**
     * Every track entry reports option type 2.
     */
    override val optionType: Int
        get() = 2

}
