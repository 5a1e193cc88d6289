/*
 * Shows a list of strings as a full-width bottom action sheet and reports the index of the tapped
 * row to an optional listener. The constructor keeps the list and an inflater. initDialogView
 * attaches an adapter that reads that same list and builds one text row per entry. A row tap hands
 * its position to the listener and closes the sheet. The cancel view only closes it.
 */
package com.teldanix.server.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.jk.libbase.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BottomDialog extends BaseDialog {
    @BindView(R.id.lv_dialog_order_list)
    ListView listView;
    @BindView(R.id.tv_dialog_order_cancel)
    TextView cancel;
    private LayoutInflater inflater;
    private List<String> info;

    /**
     * info may be null; getCount then reports zero rows and the adapter never reads it.
     */
    public BottomDialog(@NonNull Context context, List<String> info) {
        super(context, Gravity.BOTTOM);
        this.info = info;
        this.inflater = LayoutInflater.from(mContext);
    }

    private BottomDialog.onActionSheetClick actionSheetClick;

    public void setOnActionSheetClick(BottomDialog.onActionSheetClick actionSheetClick) {
        this.actionSheetClick = actionSheetClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // The width comes from the default display in pixels, so on a 1080-pixel-wide screen the
        // sheet is 1080 wide.
        getWindow().getAttributes().width = d.getWidth(); //宽度设置为屏幕宽度
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_action_sheet;
    }

    @Override
    public void initDialogView() {
        ActionSheetAdapter adapter = new ActionSheetAdapter();
        listView.setAdapter(adapter);
        // The listener runs before dismiss, so it acts while the sheet is still showing. With no
        // listener set, a row tap leaves the sheet open.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (null != actionSheetClick) {
                actionSheetClick.onSheetClick(position);
                dismiss();
            }
            // Records the row tap for analytics whether or not a listener was set.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

    }
//点击事件
    @OnClick(R.id.tv_dialog_order_cancel)
    void onClick(View v) {
        dismiss();
    }

    @Override
    public void setDataToView() {

    }
//内部类
    public class ActionSheetAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // getItem and getView are only asked for positions below this count, so a null list is
            // handled by this check alone.
            return info == null ? 0 : info.size();
        }

        @Override
        public String getItem(int position) {
            return info.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a fresh row and ignores convertView, which is why the ViewHolder
            // lint warning is suppressed.
            View view = inflater.inflate(R.layout.item_action_sheet, null);
            TextView tv = (TextView) view
                    .findViewById(R.id.tv_item_action_sheet);
            tv.setText(info.get(position));
            return view;
        }
    }

    //定义接口
    public interface onActionSheetClick {
        /**
         * position is the zero-based index into the list given to the constructor. For example,
         * tapping the third row passes 2.
         */
        void onSheetClick(int position);
    }
}
