package com.teldanix.server.common.view.loopview;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One item of a LoopView: the name it shows, with the id and code it stands for.
 */
public class LoopEntity implements IPickerViewData {
    public String id;
    public String name;
    public String code;

    public LoopEntity() {
    }

    public LoopEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
