package com.jk.libbase.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jk.libbase.idcardcamera.global.Constant;
import com.jk.libbase.idcardcamera.utils.ImageUtils;

import java.io.File;

/**
 * Asks the device's camera app for a photo, saves it as a JPEG (under Constant.DIR_ROOT, or the
 * app's cache when that is not writable) and returns its path with IDCardCamera.RESULT_CODE.
 * Without a camera app, or when the user cancels, it closes with nothing.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap != null) {
            String name = "idcard_" + getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, 0) + "_"
                    + System.currentTimeMillis() + ".jpg";
            String path = Constant.DIR_ROOT + name;
            if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                path = new File(getCacheDir(), name).getAbsolutePath();
                if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                    path = null;
                }
            }
            if (path != null) {
                setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, path));
            }
        }
        finish();
    }
}
