package com.teldanix.lib.gallery;

import android.app.Activity;
import android.content.Intent;

import com.teldanix.lib.comm.Constants;
import com.teldanix.lib.gallery.activity.GalleryActivity;

/**
 * Opens the picture picker; the chosen paths come back to the caller's onActivityResult under the
 * request code, as the string list extra Constants.SELECT_PHOTOS, with RESULT_OK.
 */
public class Gallery {

    private final int maxCount;

    private Gallery(Builder builder) {
        this.maxCount = builder.maxCount;
    }

    public void start(Activity activity, GalleryActivity.Mode mode, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(Constants.MODE, mode);
        intent.putExtra(Constants.MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {

        private int maxCount = 1;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Gallery builder() {
            return new Gallery(this);
        }
    }
}
