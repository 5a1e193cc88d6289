/*
 * Section header row holding its text; isHeader is always true, and item type -99 differs from
 * PatientGroupListEntity's -100.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * @depict：序号的头部
 */
public class PyTitleTypeEntity implements SectionEntity {

    public PyTitleTypeEntity(String text) {
        this.text = text;
    }

    public String text;

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public int getItemType() {
        return -99;
    }
}
