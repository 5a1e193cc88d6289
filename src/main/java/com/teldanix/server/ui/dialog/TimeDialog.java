/*
 * Builds a bottom-sheet style DialogFragment in three steps. onCreateView inflates the shared
 * layout, onViewCreated fills the wheel and wires the two buttons, and onStart stretches the
 * window across the bottom of the screen. The picked label reaches the caller only through the
 * ResultCallBack given to the constructor.
 */
package com.teldanix.server.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.teldanix.server.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Bottom wheel picker of the dose time (when the medicine is taken); "sure" returns the label under the wheel.
 * Shares FrequencyDialog's layout.
 */
public class TimeDialog extends DialogFragment {
    /**
     * Wheel labels in display order; the wheel's index reads straight into this list.
     */
    private static final List<String> DOSE_TIMES = Arrays.asList("饭前", "饭后", "餐中", "空腹", "睡前", "晨起");
    private final ResultCallBack resultCallBack;

    /**
     * The framework re-creates a DialogFragment through this constructor, so after re-creation
     * sure only dismisses.
     */
    public TimeDialog() {
        this.resultCallBack = null;
    }

    public TimeDialog(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frequency_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WheelView wheelView = view.findViewById(R.id.wheel_view_one);
        // Non-cyclic, so the wheel stops at the first and last label and its index stays within 0
        // to 5.
        wheelView.setCyclic(false);
        wheelView.setTextSize(18);
        wheelView.setLineSpacingMultiplier(2.3f);
        wheelView.setTextColorCenter(Color.parseColor("#ff44cc77"));
        wheelView.setTextColorOut(Color.parseColor("#ff333333"));
        wheelView.setAdapter(new ArrayWheelAdapter(DOSE_TIMES));
        // Opens on the first label, so sure without scrolling returns DOSE_TIMES.get(0).
        wheelView.setCurrentItem(0);
        view.findViewById(R.id.dismiss).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            if (resultCallBack != null) {
                // The callback runs before dismiss.
                resultCallBack.setResult(DOSE_TIMES.get(wheelView.getCurrentItem()));
            }
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog and its window exist; throws if the fragment has no
        // dialog. A null background drops the window's default frame, the width fills the screen
        // and the height fits the content.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public interface ResultCallBack {
        void setResult(String content);
    }
}
