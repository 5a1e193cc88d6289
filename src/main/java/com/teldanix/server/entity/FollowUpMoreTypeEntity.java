/*
 * Holds a label and two integer state codes for a list row that a multi-item adapter draws as view
 * type 2, next to title rows (type 0) and plan rows (type 1).
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FollowUpMoreTypeEntity implements MultiItemEntity {

    public String text;
    public int statusType;//0查看全部1取消全部查看
    public int showType;//1全部查看2取消全部查看

    public FollowUpMoreTypeEntity(String text, int statusType, int showType) {
        this.text = text;
        this.statusType = statusType;
        this.showType = showType;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
