/*
 * Bottom-anchored fragment dialog that shows a wheel of drug frequency names and hands the chosen
 * entity back to a callback. The constructor supplies the entity list and the callback.
 * onCreateView inflates the layout with the context saved in onAttach. onViewCreated then finds
 * the wheel, wires the dismiss and sure buttons, and fills the wheel with one name per entity in
 * list order. Because wheel index and list index match, the sure button maps the current wheel row
 * straight back to its entity. onStart sizes the window; several other lifecycle overrides only
 * forward to the analytics helper.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.teldanix.server.R;
import com.teldanix.server.entity.ZhiYaoYunDrugFrequencyListEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FrequencyDialog extends DialogFragment {
    private View view;
    private int clickPos = 0;
    private WheelView wheelViewOne;
    private TextView sure;
    private Context mContext;
    ResultCallBack resultCallBack;
    private final List<ZhiYaoYunDrugFrequencyListEntity> entities;
    /**
     * Leaves the callback null and the list empty. The framework uses this constructor when it
     * re-creates a fragment, so a restored dialog has no entries and reports no result.
     */
    public FrequencyDialog() {
        this(null, new ArrayList<>());
    }

    public FrequencyDialog(ResultCallBack resultCallBack, List<ZhiYaoYunDrugFrequencyListEntity> entities) {
        this.resultCallBack = resultCallBack;
        this.entities = entities;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is saved here and cleared in onDestroy, so onCreateView can rely on attach
        // having come first.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater argument is not used; a new one is built from the attached context. Passing
        // false leaves adding the view to the dialog to the fragment.
        view = LayoutInflater.from(mContext).inflate(R.layout.frequency_dialog_layout, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored view, because every init step searches that view.
        initView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView() {
        // initId must run before initWheelView, because the wheel is configured through the field
        // it assigns.
        initId();
        initHead();
        initWheelView();
    }

    private void initId() {
        wheelViewOne = view.findViewById(R.id.wheel_view_one);
    }


    private void initWheelView() {
        initWheelViewSet(wheelViewOne, false);
        initWheelViewOneData();
    }

    /**
     * 给第一个WheelView赋值
     */
    private void initWheelViewOneData() {
        List<String> unitOption = new ArrayList<>();
        // Names are added in list order, so wheel row i is entity i. With three entities, the
        // second row is index 1 and takeStr returns entities.get(1).
        for (ZhiYaoYunDrugFrequencyListEntity entity : entities) {
            unitOption.add(entity.getDrugFrequencyName());
        }
        wheelViewOne.setAdapter(new ArrayWheelAdapter(unitOption));
        // Opens on the first entry, so pressing sure without scrolling returns entities.get(0).
        wheelViewOne.setCurrentItem(0);

    }



    private ZhiYaoYunDrugFrequencyListEntity takeStr() {
        // Turns the wheel's current row back into the entity at the same index of the list.
        return entities.get(wheelViewOne.getCurrentItem());
    }

    /**
     * 设置wheelview的属性
     */
    private void initWheelViewSet(WheelView wheelView, Boolean isLinkage) {
        // isLinkage is used as the cyclic flag. false is passed, so the wheel stops at its first
        // and last rows instead of wrapping around.
        wheelView.setCyclic(isLinkage);
        wheelView.setTextSize(18);//设置字体大小
        wheelView.setLineSpacingMultiplier(2.3f);//设置两项内容上下的间隔
        wheelView.setTextColorCenter(Color.parseColor("#ff44cc77"));//选中行字体颜色
        wheelView.setTextColorOut(Color.parseColor("#ff333333"));//正常模式下字体颜色

    }



    private void initHead() {
        TextView dismiss = view.findViewById(R.id.dismiss);
        TextView sure = view.findViewById(R.id.sure);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback is optional; the dialog closes whether or not a result was
                // delivered.
                if (resultCallBack != null) {
                    resultCallBack.setResult(takeStr());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart because the dialog and its window exist by this point.
        changWindowSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the saved context once the fragment is destroyed.
        mContext = null;
    }

    private void changWindowSize() {
        // requireNonNull throws if the fragment is showing without a dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // Removing the window background lets only the layout's own background show around the
        // content.
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        // Full width, content height, pinned to the bottom, with the bottom-to-top animation style
        // for showing and hiding.
        layoutParams.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(layoutParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface ResultCallBack {
        void setResult(ZhiYaoYunDrugFrequencyListEntity str);
    }

}
