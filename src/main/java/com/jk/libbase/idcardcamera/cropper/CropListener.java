/*
 * Callback through which a crop step hands back its resulting Bitmap.
 */
package com.jk.libbase.idcardcamera.cropper;

import android.graphics.Bitmap;

/*
剪裁图片完成回调接口
 */
public interface CropListener {
	void onFinish(Bitmap bitmap);
}
