/*
 * Holds the text of a section title row, which the multi-item adapter draws as view type 0.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FollowUpTitleTypeEntity implements MultiItemEntity {

    public String text;

    public FollowUpTitleTypeEntity(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
