// Stand-in for WheelView (com.wx.wheelview.widget.WheelView): a wheel of items built on Android's NumberPicker. The
// style's selected colour and text size are applied, the Holo skin draws border lines around the centre row, an extra
// text (a unit) is drawn beside the centre row, and a joined wheel gets its items from joinDatas by the text of this
// wheel's selected item whenever the selection changes. NumberPicker always shows three rows; the wheel size is kept.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WheelView<T> extends NumberPicker {

    public enum Skin {
        None, Holo
    }

    /** Colours (ARGB) and text size (sp) of the rows; -1 keeps the default. */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int holoBorderColor = -1;
        public boolean selectedTextBold;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<T> items = new ArrayList<>();
    private ArrayWheelAdapter<T> wheelAdapter;
    private int wheelSize = 3;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private String extraText;
    private int extraTextColor;
    private int extraTextSize;
    private int extraMargin;
    private WheelView<T> joined;
    private HashMap<String, List<T>> joinDatas;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> updateJoined());
        setWheelData(null);
    }

    public ArrayWheelAdapter<T> getWheelAdapter() {
        return wheelAdapter;
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        setWheelData(new ArrayList<>(items));
    }

    public int getWheelSize() {
        return wheelSize;
    }

    public void setWheelSize(int size) {
        this.wheelSize = size;
    }

    public Skin getSkin() {
        return skin;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (style.selectedTextColor != -1) setTextColor(style.selectedTextColor);
            if (style.textSize != -1) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.textSize,
                        getResources().getDisplayMetrics()));
            }
        }
        invalidate();
    }

    /** Text drawn right of the centre row, margin pixels from the middle; text size in pixels. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        this.extraText = text;
        this.extraTextColor = textColor;
        this.extraTextSize = textSize;
        this.extraMargin = margin;
        invalidate();
    }

    public void setWheelData(List<T> data) {
        items.clear();
        if (data != null) items.addAll(data);
        String[] shown = new String[Math.max(items.size(), 1)];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) {
            shown[i] = wheelAdapter != null ? wheelAdapter.getText(items.get(i)) : String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(0);
        updateJoined();
    }

    /** The item at the centre, or null while the wheel is empty. */
    public T getSelectionItem() {
        int index = getValue();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void join(WheelView<T> wheelView) {
        this.joined = wheelView;
    }

    /** The joined wheel's items for each (text of a) selected item of this wheel. */
    public void joinDatas(HashMap<String, List<T>> data) {
        this.joinDatas = data;
    }

    private void updateJoined() {
        if (joined == null || joinDatas == null) return;
        T selected = getSelectionItem();
        if (selected != null) joined.setWheelData(joinDatas.get(String.valueOf(selected)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowTop = getHeight() / 3f, rowBottom = getHeight() * 2f / 3f;
        if (skin == Skin.Holo && style.holoBorderColor != -1) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            canvas.drawLine(0, rowTop, getWidth(), rowTop, paint);
            canvas.drawLine(0, rowBottom, getWidth(), rowBottom, paint);
        }
        if (extraText != null && !extraText.isEmpty()) {
            paint.setColor(extraTextColor);
            paint.setTextSize(extraTextSize);
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, (rowTop + rowBottom) / 2f + extraTextSize / 3f, paint);
        }
    }
}
