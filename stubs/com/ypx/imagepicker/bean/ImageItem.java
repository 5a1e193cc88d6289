// Stand-in for YImagePicker (com.ypx.imagepicker.bean.ImageItem): one picked or taken picture: its local file path,
// the content URI it came from, type, size, and the cropped copy's path where it was cropped.
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;
import java.util.Locale;

public class ImageItem implements Serializable {
    public long id;
    public String mimeType;
    public long time;
    public int width;
    public int height;
    /** Local file path. */
    public String path;
    public String uriPath;
    public long duration;
    private String cropUrl;
    private boolean isPress;

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uriPath == null ? null : Uri.parse(uriPath);
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public boolean isPress() {
        return isPress;
    }

    /** 1: wider than high, -1: higher than wide, 0: square or unknown. */
    public int getWidthHeightType() {
        if (width > height) return 1;
        if (height > width) return -1;
        return 0;
    }

    /** The duration as m:ss (h:mm:ss from an hour on). */
    public String getDurationFormat() {
        long seconds = duration / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
