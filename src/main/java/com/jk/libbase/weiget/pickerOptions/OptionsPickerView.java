/*
 * Builds its layout in code: a top bar of cancel, title and submit, then three equal-width wheels.
 * The builder's values are applied once in the constructor; setPicker then loads the data, and the
 * selection listeners keep the lower wheels matched to the picks above. Call setPicker before
 * show, or the wheels are empty and submit reports 0 for each.
 */
package com.jk.libbase.weiget.pickerOptions;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk.libbase.weiget.wheel.WheelView;

import java.util.List;

/**
 * A bottom dialog with up to three linked wheels: the second shows the children of the item
 * picked in the first, the third the children of the one picked in the second. Submit reports the
 * three indexes to the builder's listener and closes the dialog; cancel only closes it.
 */
public class OptionsPickerView {

    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    OptionsPickerView(OptionsPickerBuilder builder) {
        dialog = new Dialog(builder.context);
        // 16 dp in pixels, used as the padding of each bar label.
        int padding = (int) (16 * builder.context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(bar, builder.cancelText, builder.cancelColor, 0, padding);
        // The title takes the weight, so it fills the space between cancel and submit.
        TextView title = barText(bar, builder.titleText, Color.parseColor("#2A2A2A"), 1, padding);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(bar, builder.submitText, builder.submitColor, 0, padding);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(builder.context);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setItemsVisibleCount(builder.itemVisibleCount);
            // Width 0 with weight 1 splits the row equally among the visible wheels; a GONE wheel
            // gives its share to the others.
            columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        root.addView(columns);
        // A new pick in the first wheel refills the second and, through it, the third; a pick in
        // the second refills only the third.
        wheels[0].setOnItemSelectedListener(index -> showChildren(1));
        wheels[1].setOnItemSelectedListener(index -> showChildren(2));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                // A wheel without items reports 0, as getCurrentItem does for an empty list.
                builder.listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                        wheels[2].getCurrentItem(), v);
            }
            dialog.dismiss();
        });

        // Must come before setContentView, as a window feature cannot be requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after setContentView, these put a full-width dialog at the screen's bottom.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView barText(LinearLayout bar, String text, int color, float weight, int padding) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        // A weighted label gets width 0 so its weight sets the width; the others wrap their text.
        bar.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Sets the items of the three columns; options2 and options3 may be null for fewer columns.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        // setItems moves the first wheel back to its first item.
        wheels[0].setItems(options1);
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // Fills the second column and, through it, the third, starting from the first items.
        showChildren(1);
    }

    /**
     * Fills the column at level (1 or 2) with the children of the current picks, from the first
     * item, and so on down.
     */
    private void showChildren(int level) {
        int first = wheels[0].getCurrentItem();
        List<?> children = null;
        // A first pick beyond the outer list leaves children null, which empties the column.
        if (level == 1 && options2 != null && first < options2.size()) {
            children = options2.get(first);
        } else if (level == 2 && options3 != null && first < options3.size()) {
            List<? extends List<?>> byCity = options3.get(first);
            int second = wheels[1].getCurrentItem();
            if (byCity != null && second < byCity.size()) {
                children = byCity.get(second);
            }
        }
        // A level whose data is null is skipped, so its hidden wheel keeps whatever it held.
        if (level == 1 && options2 == null || level == 2 && options3 == null) {
            return;
        }
        wheels[level].setItems(children);
        if (level == 1) {
            // Example: options1 [A, B] and options2 [[a1, a2], [b1]]; picking B fills the second
            // wheel with [b1] at index 0, then the third with options3.get(1).get(0).
            showChildren(2);
        }
    }

    public void show() {
        dialog.show();
    }
}
