package com.jk.libbase.idcardcamera.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jk.libbase.idcardcamera.global.Constant;
import com.jk.libbase.idcardcamera.utils.FileUtils;
import com.jk.libbase.idcardcamera.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the device's camera app for a photo, written in full into a new gallery entry (only the camera app's small
 * preview picture when no entry can be made), saves it as a JPEG (under Constant.DIR_ROOT, or the app's cache when that
 * is not writable) and returns its path with IDCardCamera.RESULT_CODE. The gallery entry is removed again. Without a
 * camera app, or when the user cancels, it closes with nothing.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable("output");
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "idcard_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        try {
            output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException ignored) {
            // no writable gallery: the camera app's preview picture is kept instead
        }
        if (output != null) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output", output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK) {
            String name = "idcard_" + getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, 0) + "_"
                    + System.currentTimeMillis() + ".jpg";
            path = save(data, Constant.DIR_ROOT + name);
            if (path == null) path = save(data, new File(getCacheDir(), name).getAbsolutePath());
        }
        if (output != null) {
            try {
                getContentResolver().delete(output, null, null);
            } catch (RuntimeException ignored) {
            }
        }
        if (path != null) {
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, path));
        }
        finish();
    }

    /** Writes the photo to path: the full picture from the gallery entry, else the preview picture; null if neither. */
    private String save(Intent data, String path) {
        if (output == null) {
            Bitmap preview = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            return ImageUtils.save(preview, path, Bitmap.CompressFormat.JPEG) ? path : null;
        }
        File file = new File(path);
        if (!FileUtils.createOrExistsFile(file)) return null;
        try (InputStream in = getContentResolver().openInputStream(output); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.length() > 0 ? path : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
