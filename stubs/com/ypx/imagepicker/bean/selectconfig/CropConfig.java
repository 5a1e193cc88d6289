// Stand-in for YImagePicker (com.ypx.imagepicker.bean.selectconfig.CropConfig): how a picture is cropped: the
// aspect ratio (centre crop), circle or rectangle, and whether the cropped copy also goes into the gallery.
package com.ypx.imagepicker.bean.selectconfig;

import java.io.Serializable;

public class CropConfig implements Serializable {
    public static final int STYLE_FILL = 1;
    public static final int STYLE_GAP = 2;

    private int cropRatioX = 1;
    private int cropRatioY = 1;
    private boolean saveInDCIM;
    private boolean needTop;
    /** Circle crop: the result is a PNG with transparent corners. */
    public boolean circle;
    private int cropStyle = STYLE_FILL;

    public void setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
    }

    public int getCropRatioX() {
        return cropRatioX;
    }

    public int getCropRatioY() {
        return cropRatioY;
    }

    public void saveInDCIM(boolean saveInDCIM) {
        this.saveInDCIM = saveInDCIM;
    }

    public boolean isSaveInDCIM() {
        return saveInDCIM;
    }

    /** Crop from the top of the picture instead of its centre (along the long side). */
    public void setSingleCropCutNeedTop(boolean needTop) {
        this.needTop = needTop;
    }

    public boolean isSingleCropCutNeedTop() {
        return needTop;
    }

    public int getCropStyle() {
        return cropStyle;
    }

    public void setCropStyle(int cropStyle) {
        this.cropStyle = cropStyle;
    }
}
