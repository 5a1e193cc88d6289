package com.teldanix.lib.gallery.utils;

import android.graphics.Bitmap;

import com.teldanix.lib.HealthApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps pictures the app makes (crops) as local files.
 */
public class PhotoManager {

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns its path, or null when
     * it cannot be written.
     */
    public static String saveBitmapLocal(Bitmap bitmap) {
        HealthApplication app = HealthApplication.getInstance();
        File dir = new File(app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "crop");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
