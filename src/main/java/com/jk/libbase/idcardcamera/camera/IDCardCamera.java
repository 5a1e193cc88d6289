package com.jk.libbase.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes a photo of a certificate for an activity: openCamera starts CameraActivity, which answers
 * the activity's onActivityResult with RESULT_CODE and the saved picture's path (getImagePath).
 */
public class IDCardCamera {

    public static final int RESULT_CODE = 17;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";
    private static final int REQUEST_CODE = 0x11;

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /**
     * @param type which certificate is photographed; it goes into the file name
     */
    public void openCamera(int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The path of the picture in a result of RESULT_CODE, else null.
     */
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
