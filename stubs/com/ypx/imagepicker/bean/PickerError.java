// Stand-in for YImagePicker (com.ypx.imagepicker.bean.PickerError): why a pick ended without items.
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL(-26883),
    MEDIA_NOT_FOUND(-26884),
    TAKE_PHOTO_FAILED(-26885),
    CROP_FAILED(-26886);

    private final int code;

    PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
