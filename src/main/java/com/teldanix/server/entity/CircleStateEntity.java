/*
 * Pairs a color resource id with a state description, and turns a list of ItemExtentListEntity
 * into such pairs, one per input item, in the input order.
 */
package com.teldanix.server.entity;

import java.util.ArrayList;
import java.util.List;

public class CircleStateEntity {

    public int colorResId;//颜色资源id

    public String stateStr;//设置状态描述

    public CircleStateEntity(int colorResId, String stateStr) {
        this.colorResId = colorResId;
        this.stateStr = stateStr;
    }

    /**
     * Takes each item's standard color and description; an empty input gives an empty list, and a
     * null input throws when the loop starts.
     */
    public static List<CircleStateEntity> getCircleData(List<ItemExtentListEntity> dataList) {
        List<CircleStateEntity> list = new ArrayList<>();
        for (ItemExtentListEntity entity : dataList) {
            list.add(new CircleStateEntity(entity.getStandardColor(), entity.getDescription()));
        }
        return list;
    }

}
