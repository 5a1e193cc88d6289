/*
 * Holds one period name with a selection flag. getPeriodList returns the first selected entry, or
 * null when none is selected or the list is empty.
 */
package com.teldanix.server.ui.client;

import java.util.List;

public class PeriodEntity {
    public String name;
    public boolean isSelect;

    public PeriodEntity(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public static PeriodEntity getPeriodList(List<PeriodEntity> periodEntities) {
        for (PeriodEntity entity:periodEntities){
            if (entity.isSelect)
                return entity;
        }
        return null;
    }
}
