// Stand-in for YImagePicker (com.ypx.imagepicker.ImagePicker): picks pictures through Android's own document picker
// (ACTION_GET_CONTENT) and takes photos through the camera app (ACTION_IMAGE_CAPTURE), hosted by a headless fragment.
// Each picked picture is copied into the app's cache so that ImageItem.path is a readable local file; crops are
// centre crops to the configured ratio, written next to it (ImageItem.getCropUrl()).
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {
    static final String TAG = "ImagePickerHost";

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /**
     * Takes one photo. imageName (may be null) names the file; copyInDCIM keeps the photo in the device gallery too.
     */
    public static void takePhoto(Activity activity, String imageName, boolean copyInDCIM,
                                 OnImagePickCompleteListener listener) {
        host(activity).takePhoto(imageName, copyInDCIM, null, listener);
    }

    /** Takes one photo and crops it as the config says; the items carry the cropped copy in getCropUrl(). */
    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                                        OnImagePickCompleteListener listener) {
        host(activity).takePhoto(null, false, cropConfig == null ? new CropConfig() : cropConfig, listener);
    }

    /** The activity's headless picker fragment, added on first use. */
    public static PickerHostFragment host(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof PickerHostFragment) return (PickerHostFragment) found;
        PickerHostFragment fragment = new PickerHostFragment();
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }
}
