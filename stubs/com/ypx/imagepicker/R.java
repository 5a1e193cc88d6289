// Stand-in for YImagePicker's resource class (com.ypx.imagepicker.R): the picker's own resources, which are part of
// the app's resources here (src/main/res, prefix picker_).
package com.ypx.imagepicker;

public final class R {
    public static final class mipmap {
        public static final int picker_icon_unselect = com.teldanix.server.R.mipmap.picker_icon_unselect;
    }
}
