/*
 * Callbacks for a camera action: image URL result, open-camera request, or failure.
 */
package com.jk.libbase.listener;

public interface OnCameraClickListener {
    public void callBack(String imgUrl);
    public void goCamera();
    public void onFail();
}
