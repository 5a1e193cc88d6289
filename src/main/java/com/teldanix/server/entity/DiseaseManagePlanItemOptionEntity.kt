/*
 * Holds a fixed name, desc, iconRes and type, plus a changeable open flag and option list; each
 * instance starts with its own empty list.
 */
package com.teldanix.server.entity

data class DiseaseManagePlanItemOptionEntity (val name:String,val desc:String,val iconRes: Int,val type:Int,var open:Boolean,var optionItemData: MutableList<OptionItemEntity> = mutableListOf<OptionItemEntity>())
