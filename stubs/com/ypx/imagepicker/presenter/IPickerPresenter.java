// Stand-in for YImagePicker (com.ypx.imagepicker.presenter.IPickerPresenter): the app's part of the picker, which
// loads a picture into a view (the app implements it with its own image loader).
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.Serializable;

public interface IPickerPresenter extends Serializable {
    void displayImage(View view, ImageItem item, int size, boolean fullScreen);
}
