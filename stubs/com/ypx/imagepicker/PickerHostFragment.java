// Stand-in for YImagePicker's picker screens (com.ypx.imagepicker): a headless fragment that starts Android's
// document picker or camera app for its activity, then copies the chosen pictures into the app's cache, crops them
// where asked, and hands ImageItems to the listener on the main thread.
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps one request's state in fields: pick or takePhoto sets the select config, crop config,
 * listener and camera entry, and onActivityResult reads them back. A second request before the
 * first answers therefore replaces the first one's listener. On success, the result handler
 * gathers the returned URIs, or the camera's preview bitmap when no gallery entry could be made. A
 * background thread then copies each one into the cache, drops the camera's gallery entry unless
 * it should stay, and crops each item when a crop config is set. The outcome goes back to the main
 * thread through the handler: complete puts the earlier picks first, adds the new items and cuts
 * the list to the maximum count. Cancel, an empty result or an exception goes to fail instead,
 * which only an OnImagePickCompleteListener2 hears.
 */
public class PickerHostFragment extends Fragment {
    private static final int REQUEST_PICK = 0x7a01;
    private static final int REQUEST_CAMERA = 0x7a02;
    private static final int MAX_CROP_SIDE = 2048;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseSelectConfig selectConfig;
    private CropConfig cropConfig;
    private OnImagePickCompleteListener listener;
    private Uri cameraUri;
    private String cameraName;
    private boolean copyInDCIM;

    public PickerHostFragment() {
        setRetainInstance(true);
    }

    /** Opens the document picker for up to the config's maximum (less the items picked before). */
    public void pick(BaseSelectConfig config, CropConfig crop, OnImagePickCompleteListener listener) {
        this.selectConfig = config;
        this.cropConfig = crop;
        this.listener = listener;
        int room = config.getMaxCount() - config.getLastImageList().size();
        if (room <= 0) {
            complete(new ArrayList<>());
            return;
        }
        Set<MimeType> types = config.getMimeTypes();
        String[] names = new String[types.size()];
        int i = 0;
        for (MimeType type : types) names[i++] = type.getMimeTypeName();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(names.length == 1 ? names[0] : "image/*");
        if (names.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, room > 1 && config.getSelectMode() != BaseSelectConfig.SELECT_MODE_SINGLE);
        start(intent, REQUEST_PICK);
    }

    /** Starts the camera app, which writes the photo into a new gallery entry. */
    public void takePhoto(String imageName, boolean copyInDCIM, CropConfig crop, OnImagePickCompleteListener listener) {
        this.selectConfig = new BaseSelectConfig();
        this.selectConfig.setMaxCount(1);
        this.cropConfig = crop;
        this.listener = listener;
        this.copyInDCIM = copyInDCIM;
        this.cameraName = (imageName == null ? "IMG_" + System.currentTimeMillis() : imageName) + ".jpg";
        cameraUri = null;
        try {
            cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    galleryValues(cameraName, "image/jpeg"));
        } catch (RuntimeException ignored) {
            // no writable gallery: the camera app's small preview picture is used instead
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent, REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            fail(requestCode == REQUEST_CAMERA ? PickerError.TAKE_PHOTO_FAILED : PickerError.MEDIA_NOT_FOUND);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA) return;
        Activity activity = getActivity();
        if (activity == null) return;
        Context context = activity.getApplicationContext();
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) deleteQuietly(context, cameraUri);
            fail(PickerError.CANCEL);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        Bitmap preview = null;
        if (requestCode == REQUEST_PICK && data != null) {
            int room = selectConfig.getMaxCount() - selectConfig.getLastImageList().size();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < room; i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (cameraUri != null) {
                uris.add(cameraUri);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                preview = (Bitmap) data.getExtras().get("data");
            }
        }
        final boolean camera = requestCode == REQUEST_CAMERA;
        final Bitmap cameraPreview = preview;
        new Thread(() -> {
            try {
                ArrayList<ImageItem> items = new ArrayList<>();
                if (cameraPreview != null) {
                    File file = newFile(context, "jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        cameraPreview.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    items.add(describe(file, null, "image/jpeg"));
                }
                for (Uri uri : uris) {
                    ImageItem item = copy(context, uri);
                    if (item != null) items.add(item);
                }
                if (camera && !copyInDCIM) deleteQuietly(context, cameraUri);
                if (cropConfig != null) {
                    for (ImageItem item : items) item.setCropUrl(crop(context, item.path, cropConfig));
                }
                main.post(() -> {
                    if (items.isEmpty()) fail(camera ? PickerError.TAKE_PHOTO_FAILED : PickerError.MEDIA_NOT_FOUND);
                    else complete(items);
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> fail(cropConfig != null ? PickerError.CROP_FAILED
                        : camera ? PickerError.TAKE_PHOTO_FAILED : PickerError.MEDIA_NOT_FOUND));
            }
        }, "image-picker").start();
    }

    /** The items picked before, then the new ones. */
    private void complete(ArrayList<ImageItem> items) {
        ArrayList<ImageItem> result = new ArrayList<>(selectConfig.getLastImageList());
        result.addAll(items);
        while (result.size() > selectConfig.getMaxCount()) result.remove(result.size() - 1);
        if (listener != null) listener.onImagePickComplete(result);
    }

    private void fail(PickerError error) {
        if (listener instanceof OnImagePickCompleteListener2) ((OnImagePickCompleteListener2) listener).onPickFailed(error);
    }

    /** Copies a picked picture into the cache; null when its type is one the config does not list. */
    private ImageItem copy(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String mime = resolver.getType(uri);
        MimeType type = MimeType.of(mime);
        if (type != null && !selectConfig.getMimeTypes().contains(type)) return null;
        File file = newFile(context, type == null ? "jpg" : mime.substring(mime.indexOf('/') + 1));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return describe(file, uri, mime);
    }

    private static ImageItem describe(File file, Uri uri, String mime) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        ImageItem item = new ImageItem();
        item.time = file.lastModified();
        item.id = item.time;
        item.path = file.getAbsolutePath();
        item.uriPath = uri == null ? Uri.fromFile(file).toString() : uri.toString();
        item.mimeType = bounds.outMimeType != null ? bounds.outMimeType : mime;
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        return item;
    }

    /** Cuts the largest part of the picture with the config's ratio (centred, or from the top) into a new file. */
    private static String crop(Context context, String path, CropConfig config) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_CROP_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) throw new IOException("not a picture: " + path);
        int w = source.getWidth();
        int h = source.getHeight();
        int rx = config.getCropRatioX();
        int ry = config.getCropRatioY();
        int cw = w;
        int ch = h;
        if (rx > 0 && ry > 0) {
            if ((long) w * ry > (long) h * rx) cw = Math.max(1, h * rx / ry);
            else ch = Math.max(1, w * ry / rx);
        }
        int x = (w - cw) / 2;
        int y = config.isSingleCropCutNeedTop() ? 0 : (h - ch) / 2;
        Bitmap cut = Bitmap.createBitmap(source, x, y, cw, ch);
        File file = newFile(context, config.circle ? "png" : "jpg");
        if (config.circle) {
            Bitmap round = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cut, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawOval(0, 0, cw, ch, paint);
            cut = round;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            cut.compress(config.circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (config.isSaveInDCIM()) saveToGallery(context, file, config.circle ? "image/png" : "image/jpeg");
        return file.getAbsolutePath();
    }

    private static void saveToGallery(Context context, File file, String mime) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryValues(file.getName(), mime));
        if (uri == null) return;
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) return;
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    private static ContentValues galleryValues(String name, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        return values;
    }

    private static void deleteQuietly(Context context, Uri uri) {
        if (uri == null) return;
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException ignored) {
        }
    }

    private static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "picker");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "picker_" + System.nanoTime() + "." + extension);
    }
}
