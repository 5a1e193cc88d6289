/*
 * The four corners a crop can be anchored to.
 */
package com.jk.libbase.idcardcamera.cropper;

/*
裁剪图片的定位
 */
public enum CropPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
