// Stand-in for YImagePicker (com.ypx.imagepicker.builder.MultiPickerBuilder): collects the options of a pick from
// the device's pictures, then picks (pick) or picks one and crops it (crop).
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class MultiPickerBuilder {
    private final BaseSelectConfig selectConfig = new BaseSelectConfig();
    private final CropConfig cropConfig = new CropConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        selectConfig.setMaxCount(maxCount);
        return this;
    }

    /** The system's picker lays out its own grid. */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    /** 0: single pick, 1: multiple. */
    public MultiPickerBuilder setSelectMode(int selectMode) {
        selectConfig.setSelectMode(selectMode);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        selectConfig.setMimeTypes(mimeTypes);
        return this;
    }

    public MultiPickerBuilder mimeTypes(MimeType... mimeTypes) {
        selectConfig.setMimeTypes(new java.util.HashSet<>(Arrays.asList(mimeTypes)));
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... mimeTypes) {
        selectConfig.getFilterMimeTypes().addAll(Arrays.asList(mimeTypes));
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        selectConfig.setShowCamera(showCamera);
        return this;
    }

    /** The system's picker has no media sets. */
    public MultiPickerBuilder showCameraOnlyInAllMediaSet(boolean onlyInAll) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        selectConfig.setSinglePickAutoComplete(autoComplete);
        return this;
    }

    /** The system's picker previews as it does; the pictures are always handed over at full size. */
    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    /** Items picked before: they stay in the result, and count against the maximum. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastImageList) {
        selectConfig.setLastImageList(lastImageList);
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        cropConfig.setSingleCropCutNeedTop(needTop);
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        cropConfig.saveInDCIM(saveInDCIM);
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        cropConfig.setCropStyle(style);
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        cropConfig.setCropRatio(x, y);
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        ImagePicker.host(activity).pick(selectConfig, null, listener);
    }

    /** Picks one picture and crops it; the items carry the cropped copy in getCropUrl(). */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        selectConfig.setMaxCount(1);
        selectConfig.setSelectMode(BaseSelectConfig.SELECT_MODE_SINGLE);
        selectConfig.setLastImageList(null);
        ImagePicker.host(activity).pick(selectConfig, cropConfig, listener);
    }
}
