/*
 * A callback that receives a captured ID-card bitmap together with the position it belongs to.
 */
package com.teldanix.server.entity;

import android.graphics.Bitmap;

public interface IDCardCameraDelegate {

    void UploadIdCard(int position,Bitmap bitmap);
}
