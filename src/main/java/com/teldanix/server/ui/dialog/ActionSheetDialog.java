/*
 * Shows a bottom sheet that lists the given strings, one row each. Tapping a row reports its index
 * to the registered onActionSheetClick and then dismisses. The cancel text only dismisses. Both
 * paths record analytics through the Sensors helper.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.jk.libbase.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * actionSheet
 */
public class ActionSheetDialog extends BaseDialog {
    @BindView(R.id.lv_dialog_order_list)
    ListView listView;
    @BindView(R.id.tv_dialog_order_cancel)
    TextView cancel;
    /**
     * Caller-owned row texts; a null list shows no rows.
     */
    private List<String> info;
    private LayoutInflater inflater;
    private onActionSheetClick actionSheetClick;

    public void setOnActionSheetClick(onActionSheetClick actionSheetClick) {
        this.actionSheetClick = actionSheetClick;
    }

    public ActionSheetDialog(Context context, List<String> info) {
        // Passes Gravity.BOTTOM as the second superclass argument.
        super(context, Gravity.BOTTOM);
        this.info = info;
        // mContext is inherited, so it must already be set by the superclass constructor.
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the sheet to the full display width.
        lp.width = display.getWidth();
    }

    @Override
    public void initDialogView() {
        ActionSheetAdapter mActionsheetAdapter = new ActionSheetAdapter();
        listView.setAdapter(mActionsheetAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set, tapping a row neither reports it nor closes the sheet, but the
            // tap is still tracked below.
            if (ActionSheetDialog.this.actionSheetClick != null) {
                // The position is the index into info, e.g. tapping the second row passes 1.
                ActionSheetDialog.this.actionSheetClick.onSheetClick(position);
                ActionSheetDialog.this.dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

    }

    @Override
    public void setDataToView() {

    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_action_sheet;
    }

    @OnClick(R.id.tv_dialog_order_cancel)
    void onClick(View view) {
        dismiss();
    }

    public class ActionSheetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports zero rows for a null list, so getItem and getView are never asked for a row.
            return info == null ? 0 : info.size();
        }

        @Override
        public String getItem(int position) {
            return info.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row view for every call and ignores convertView.
            View mView = inflater.inflate(R.layout.item_action_sheet, null);
            TextView tvName = mView.findViewById(R.id.tv_item_action_sheet);
            tvName.setText(info.get(position));
            return mView;
        }
    }

    /**
     * item点击事件监听器
     */
    public interface onActionSheetClick {
        /**
         * Receives the zero-based index of the tapped row in the list passed to the constructor.
         */
        void onSheetClick(int position);
    }
}
