/*
 * Lists nodes of two kinds, DiseaseMember1stModel and DiseaseMember2ndModel, each drawn by its own
 * provider. Only the first provider receives disPlayCount.
 */
package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.teldanix.server.entity.DiseaseMember1stModel
import com.teldanix.server.entity.DiseaseMember2ndModel

class DiseaseMemberAdapter(disPlayCount:Boolean):BaseNodeAdapter() {
    init {
        addNodeProvider(FirstProvider(disPlayCount))
        addNodeProvider(SecondProvider())
    }
    /**
     * Returns 1 or 2 to choose the provider, and any other node type gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        data[position].run {
            return when(this){
                is DiseaseMember1stModel ->1
                is DiseaseMember2ndModel ->2
                else -> -1
            }
        }

    }
}
