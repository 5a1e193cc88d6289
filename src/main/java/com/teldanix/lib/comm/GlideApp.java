package com.teldanix.lib.comm;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry the app's @GlideModule (com.jk.libbase.utils.GlideUtil) gives: requests bound to a
 * context, served by Glide itself.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
