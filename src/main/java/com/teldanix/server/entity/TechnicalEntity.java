/*
 * Item with id, label, value and dictId fields, plus a converter into LoopEntity entries.
 */
package com.teldanix.server.entity;

import com.teldanix.server.common.view.loopview.LoopEntity;

import java.util.ArrayList;
import java.util.List;

public class TechnicalEntity {
    public String dictId;
    public String id;
    public String label;
    public String value;

    /**
     * Null or empty input gives an empty list; otherwise each item becomes a LoopEntity of its id
     * and label, in input order, and dictId and value are dropped.
     */
    public static List<LoopEntity> convertData(List<TechnicalEntity> list) {
        List<LoopEntity> cureLoopEntities = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TechnicalEntity technicalEntity : list) {
                cureLoopEntities.add(new LoopEntity(technicalEntity.id, technicalEntity.label));
            }
        }
        return cureLoopEntities;
    }
}
