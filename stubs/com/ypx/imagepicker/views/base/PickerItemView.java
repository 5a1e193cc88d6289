// Stand-in for YImagePicker (com.ypx.imagepicker.views.base.PickerItemView): the base of a picture cell in a picker
// grid. It inflates getLayoutId() into itself and hands the inflated view to initView; subclasses fill in the item.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public abstract class PickerItemView extends FrameLayout {
    private static final int DEFAULT_THEME_COLOR = 0xFF44CC77;

    public PickerItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView(view);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View itemView);

    public abstract View getCameraView(BaseSelectConfig selectConfig, IPickerPresenter presenter);

    public abstract View getCheckBoxView();

    public abstract void initItem(ImageItem imageItem, IPickerPresenter presenter, BaseSelectConfig selectConfig);

    public abstract void disableItem(ImageItem imageItem, int position);

    /** position: the item's index in the selection, or -1 when it is not selected. */
    public abstract void enableItem(ImageItem imageItem, boolean isChecked, int position);

    /** The theme's accent colour, or the picker's green where the theme has none. */
    public int getThemeColor() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, DEFAULT_THEME_COLOR);
        } finally {
            a.recycle();
        }
    }

    public int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
