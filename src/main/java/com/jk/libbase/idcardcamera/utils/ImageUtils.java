package com.jk.libbase.idcardcamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
图片工具类
 */
public class ImageUtils {
	/**
	 * 保存Bitmap至SD卡
	 *
	 * @param bitmap   图片Bitmap
	 * @param filePath 保存路径
	 * @return true: 成功<br>false: 失败
	 */
	public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
		return save(bitmap, FileUtils.getFileByPath(filePath), format, false);
	}

	/**
	 * 保存Bitmap至SD卡
	 *
	 * @param bitmap 图片Bitmap
	 * @param file   保存文件
	 * @return true: 成功<br>false: 失败
	 */
	public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
		return save(bitmap, file, format, false);
	}

	/**
	 * 保存Bitmap至SD卡
	 *
	 * @param bitmap    图片Bitmap
	 * @param filePath  保存路径
	 * @param isRecycle 是否在保存后回收bitmap
	 * @return true: 成功<br>false: 失败
	 */
	public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean isRecycle) {
		return save(bitmap, FileUtils.getFileByPath(filePath), format, isRecycle);
	}

	/**
	 * 保存Bitmap至SD卡
	 *
	 * @param bitmap    图片Bitmap
	 * @param file      保存文件
	 * @param format    保存图片的格式
	 * @param isRecycle 是否在保存后回收bitmap，注意千万不要用在外部调用的bitmap上
	 * @return true: 成功<br>false: 失败
	 */
	public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean isRecycle) {
		// bitmap为空或bitmap宽高=0
		if (isEmptyBitmap(bitmap) || !FileUtils.createOrExistsFile(file)) {
			// Also returns false when the file cannot be created. Nothing is written in either
			// case.
			return false;
		}
		System.out.println(bitmap.getWidth() + ", " + bitmap.getHeight());
		boolean saved = false;
		BufferedOutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(file));
			// Quality 100 is the highest setting. PNG ignores the quality value.
			saved = bitmap.compress(format, 100, os);
			// Recycling happens only after compress has written the pixels. Recycling earlier
			// would leave nothing to encode.
			if (isRecycle && !bitmap.isRecycled()) {    // 如果需要在保存后回收且没有被回收，则回收它
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {    // 一定要关闭流
			FileUtils.closeIO(os);
		}
		return saved;
	}

	/**
	 * 判断是否是空图片
	 */
	private static boolean isEmptyBitmap(Bitmap bitmap) {
		return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
	}

	/**
	 * Expects NV21 bytes for exactly width x height. The frame is encoded to JPEG and decoded
	 * back, so null comes back if either step fails.
	 */
	public static Bitmap getBitmapFromByte(byte[] temp, int width, int height) {
		YuvImage image = new YuvImage(temp, ImageFormat.NV21, width, height, null);
		// The raw length is only a starting capacity. The stream grows if the JPEG is larger.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(temp.length);
		if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, baos)) {
			return null;
		}
		byte[] tmp = baos.toByteArray();
		return BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
	}
}
