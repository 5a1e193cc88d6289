/*
 * Shows a bottom-anchored sheet that lists the given strings in a RecyclerView, with a separate
 * cancel view. Tapping a row passes its zero-based index to the registered listener and then
 * dismisses the sheet, while cancel only dismisses and logs the click. The BaseDialog constructor
 * inflates rootView before this class's fields are set. So the rows are built in initView, which
 * the constructor calls after storing info.
 */
package com.jk.libbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.R;
import com.jk.libbase.adapter.SimpleTextDialogAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

public class ActionSheetDialog extends BaseDialog {

    private LayoutInflater inflater;
    private String[] info;
    private onActionSheetClick actionSheetClick;

    public void setOnActionSheetClick(onActionSheetClick actionSheetClick) {
        this.actionSheetClick = actionSheetClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window's width to the full display width, while the BOTTOM gravity passed to
        // BaseDialog keeps the sheet at the bottom.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
    }

    /**
     * Left empty because BaseDialog calls this from its constructor, before info has been
     * assigned.
     */
    @Override
    public void initDialogView() {
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_recycleview;
    }

    @Override
    public void setDataToView() {
    }

    public ActionSheetDialog(Context context, String[] info) {
        super(context, Gravity.BOTTOM);
        this.info = info;
        inflater = LayoutInflater.from(mContext);
        // Has to come after info is assigned, because the adapter wraps that array.
        initView();
    }

    public void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        TextView cancelView = rootView.findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SimpleTextDialogAdapter simpleTextDialogAdapter = new SimpleTextDialogAdapter(Arrays.asList(info));
        recyclerView.setAdapter(simpleTextDialogAdapter);
        // With info {"A","B"}, tapping the second row calls onSheetClick(1). If no listener is
        // set, taps do nothing and the sheet stays open.
        simpleTextDialogAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (actionSheetClick != null) {
                actionSheetClick.onSheetClick(position);
                this.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void show() {
        // Ignores repeat calls while the sheet is visible. The BaseDialog show that it falls back
        // to also hides the virtual navigation keys.
        if (isShowing()) return;
        super.show();
    }

    /**
     * Receives the tapped row's index in the info array.
     */
    public interface onActionSheetClick {
        void onSheetClick(int whitch);
    }

}
