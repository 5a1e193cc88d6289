/*
 * Debounces clicks by keeping the time of the last accepted click in one static field shared by
 * every caller.
 */
package com.jk.libbase.idcardcamera.utils;

/*
常用工具类
 */
public class CommonUtils {
	private static long lastClickTime;

	/**
	 * 是否快速点击
	 */
	public static boolean isFastClick() {
		return isFastClick(1000);
	}

	/**
	 * 是否快速点击
	 *
	 * @param limitTime 限制的点击时间
	 */
	public static boolean isFastClick(long limitTime) {
		long currentClickTime = System.currentTimeMillis();
		// A rejected click leaves lastClickTime unchanged, so the window counts from the last
		// accepted click. For example, with clicks at t, t+600 and t+1100 ms, only t+600 is
		// rejected.
		if ((currentClickTime - lastClickTime) < limitTime) {	// 未超过限定时间，算快速点击
			return true;
		}
		// 这次点击变为上一次点击
		lastClickTime = currentClickTime;
		return false;
	}
}
