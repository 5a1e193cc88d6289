/*
 * Lets the user pick a reminder lead time from eight fixed options on a scrolling wheel inside a
 * dialog that spans the display width and 40 percent of its height. setDataToView fills the wheel
 * and installs a scroll listener that records the index where scrolling stops. Confirm dismisses
 * the dialog and passes the recorded entry to onBeanCallback, while cancel only dismisses. Callers
 * may preset the index with setSelectPosition.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.common.view.loopview.LoopView;
import com.teldanix.server.common.view.loopview.OnItemScrollListener;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.listener.OnBeanCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AdvanceTimeDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.wv_time)
    LoopView mainWheelView;
    /**
     * Holds the eight wheel entries, with ids "0" to "7" matching their indexes.
     */
    public List<LoopEntity> mains;
    /**
     * Must be set before confirm is tapped, because confirm calls it without a null check.
     */
    OnBeanCallback onBeanCallback;
    /**
     * Index into mains that confirm returns. It starts at 0 and is updated by the scroll
     * listener and by setSelectPosition.
     */
    int position;
    /**
     * Stored by setSelectPosition; confirm reads position instead.
     */
    int selectPosition;

    /**
     * 构造函数
     *
     * @param mContext
     * @param themeResId
     */
    public AdvanceTimeDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        // The height is cut to 40 percent of the display, e.g. 2000 px gives 800 px.
        lp.height = (int) (display.getHeight() * 0.4);
    }


    @Override
    public void initDialogView() {
        tvDialogTitle.setText(R.string.reminder);
    }

    @Override
    public void setDataToView() {
        // Builds a new list on each call, so a later call replaces the entries that confirm
        // indexes into.
        mains = new ArrayList<>();
        mains.add(new LoopEntity("0", "不提前"));
        mains.add(new LoopEntity("1", "提前10分钟"));
        mains.add(new LoopEntity("2", "提前15分钟"));
        mains.add(new LoopEntity("3", "提前30分钟"));
        mains.add(new LoopEntity("4", "提前1小时"));
        mains.add(new LoopEntity("5", "提前2小时"));
        mains.add(new LoopEntity("6", "提前1天"));
        mains.add(new LoopEntity("7", "提前1周"));

        mainWheelView.setItems(mains);
        mainWheelView.setOnItemScrollListener(new OnItemScrollListener() {
            @Override
            public void onItemScrolling(LoopView view, int oldPosition, int newPosition, int offset) {
                Log.i("hjc", "onItemScrolling>>>>" + oldPosition);

            }

            @Override
            public void onItemScrollStateChanged(LoopView view, int oldPosition, int newPosition, int scrollState, int offset) {
                // Only a settled wheel, scrollState 0, updates position, and the wheel's reported
                // oldPosition is taken as the choice.
                if (0 == scrollState) {//静止状态
                    position = oldPosition;
                }
            }
        });
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_confirm:
                this.dismiss();
                // Sends the entry at position, e.g. position 3 sends the entry with id "3"; any
                // index outside 0 to 7 throws.
                onBeanCallback.onClick(mains.get(position));
                break;
            case R.id.tv_dialog_cancel:
                this.dismiss();
                break;
        }
        // Every click, confirm or cancel, is recorded for analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnBeanCallback(OnBeanCallback onBeanCallback) {
        this.onBeanCallback = onBeanCallback;
    }

    /**
     * This moves the wheel and sets position, which confirm reads, to the same entry.
     * mainWheelView must already be bound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        this.position = selectPosition;
        // selectPosition must lie in 0 to 7, because confirm later indexes mains with it.
        mainWheelView.setInitPosition(selectPosition);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_advance_time;
    }


}
