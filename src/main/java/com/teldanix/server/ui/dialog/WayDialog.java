/*
 * Shows a bottom-anchored dialog where the user picks one drug-route entity from a wheel and hands
 * it back through a callback. The entity list is given at construction. When the view is created,
 * each entity's name is copied in list order into a string adapter, so wheel index i always maps
 * to entities.get(i). The confirm button reads the wheel's current index, passes that entity to
 * the callback if one is set, then dismisses; the cancel button only dismisses. onStart reapplies
 * the window layout each time: full width, content height, bottom gravity and a slide-in animation
 * style.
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
import com.teldanix.server.entity.ZhiYaoYunDrugRouteListEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WayDialog extends DialogFragment {

    private Context mContext;
    private View view;
    private TextView sure;
    private WheelView wheelViewOne;
    /**
     * Wheel positions index this list directly, so its order must not change after
     * initWheelViewOneData has built the labels from it.
     */
    private final List<ZhiYaoYunDrugRouteListEntity> entities;
    private List dates_1;
    private int clickPos = 0;
    /**
     * Null when the no-argument constructor was used; the confirm handler checks for this before
     * calling it.
     */
    ResultCallBack resultCallBack;

    public interface ResultCallBack {
        void setResult(ZhiYaoYunDrugRouteListEntity result);
    }

    /**
     * The fragment framework recreates fragments through a public no-argument constructor; such an
     * instance has no callback and an empty entity list.
     */
    public WayDialog() {
        this(null, new ArrayList<>());
    }

    public WayDialog(ResultCallBack resultCallBack, List<ZhiYaoYunDrugRouteListEntity> entities) {
        this.resultCallBack = resultCallBack;
        this.entities = entities;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for inflating the layout in onCreateView and cleared again in onDestroy.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself; the view
        // is also stored for the later findViewById calls.
        view = LayoutInflater.from(mContext).inflate(R.layout.way_dialog_layout, container, false);
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * initId must run before initWheelView, because the wheel settings and adapter are applied to
     * the wheelViewOne field it fills.
     */
    private void initView() {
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

    private void initWheelViewOneData() {
        List<String> strings = new ArrayList<>();
        for (ZhiYaoYunDrugRouteListEntity entity : entities) {
            strings.add(entity.getDrugRouteName());
        }
        // Labels are built in the same order as entities, which keeps a wheel index and a list
        // index pointing at the same entry.
        wheelViewOne.setAdapter(new ArrayWheelAdapter(strings));
        // Starting on item 0 means pressing confirm without scrolling returns entities.get(0).
        wheelViewOne.setCurrentItem(0);
    }
    /**
     * Maps the wheel's selection back to its entity; for example, with entities [A, B, C] and the
     * wheel on index 2, this returns C.
     */
    private ZhiYaoYunDrugRouteListEntity takeStr() {
        return entities.get(wheelViewOne.getCurrentItem());
    }
    private void initWheelViewSet(WheelView wheelView, Boolean isCyc) {
        // With isCyc false the wheel stops at the first and last items instead of wrapping around.
        wheelView.setCyclic(isCyc);
        wheelView.setTextSize(18);
        wheelView.setLineSpacingMultiplier(2.3F);
        wheelView.setTextColorCenter(Color.parseColor("#ff44cc77"));
        wheelView.setTextColorOut(Color.parseColor("#ff333333"));
    }

    private void initHead() {
        TextView dismiss = this.view.findViewById(R.id.dismiss);
        TextView sure = this.view.findViewById(R.id.sure);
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
                // With no callback the choice is dropped and the dialog still closes.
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
        // Done in onStart because the dialog and its window exist by then; requireNonNull throws
        // if the fragment is shown without a dialog.
        changWindowSize();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the context reference taken in onAttach.
        mContext = null;
    }


    private void changWindowSize() {
        //获取窗口对象
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        //去背景dialog背景
        dialogWindow.setBackgroundDrawable(null);
        //设置窗口大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width fills the screen while height follows the layout, so the wheel panel spans the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //一定要设置Gravity，否则默认为Gravity.CENTER，将在中间显示
        lp.gravity = Gravity.BOTTOM;
        // 指定动画
        lp.windowAnimations = R.style.BottomToTopAnim;
        //设置对话框大小
        dialogWindow.setAttributes(lp);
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
}
