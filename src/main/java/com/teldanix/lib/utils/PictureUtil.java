package com.teldanix.lib.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures: camera target uris, content uris to paths, base64 to bitmaps, bitmaps to files.
 */
public class PictureUtil {

    public interface OnSuccessSave {
        void OnSuccess(String imagePath);
    }

    /**
     * A new, empty picture entry in the media store for the camera to write into.
     */
    public static Uri createImagePathUri(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The file path behind a content uri, or null when the provider does not give one.
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    /**
     * The bitmap a base64 text encodes (a "data:...;base64," prefix is skipped), or null.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) return null;
        int comma = base64.indexOf("base64,");
        byte[] bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 7) : base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as a PNG into the app's picture folder and hands its path to the listener.
     */
    public static void saveImage(Activity activity, Bitmap bitmap, OnSuccessSave onSuccessSave) {
        if (bitmap == null) return;
        File dir = activity.getExternalFilesDir("image");
        if (dir == null) dir = new File(activity.getFilesDir(), "image");
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (onSuccessSave != null) onSuccessSave.OnSuccess(file.getAbsolutePath());
    }
}
