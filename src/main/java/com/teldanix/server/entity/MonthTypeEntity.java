/*
 * A section header row for a month: it holds the month label and always reports itself as a
 * header, with item type -99.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MonthTypeEntity implements SectionEntity {


    public String monthText;


    @Override
    public boolean isHeader() {
        // Returns true for every instance, so every MonthTypeEntity is treated as a header and
        // never as content.
        return true;
    }

    @Override
    public int getItemType() {
        return -99;
    }
}
