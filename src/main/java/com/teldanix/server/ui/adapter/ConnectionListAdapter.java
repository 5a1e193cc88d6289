/*
 * Lists doctor connection entries with avatar, name, title, hospital line and an add button, and
 * supports load-more paging through LoadMoreModule. Add taps go to the OnConnectionCallBack along
 * with the bound entity and its position, while avatar taps open a browser page for that doctor.
 * Listeners are attached again on every bind, so they always refer to the entity currently held by
 * the holder.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.server.R;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.weiget.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ConnectionListAdapter extends HealthBaseAdapter<ConnectionEntity> implements LoadMoreModule {

    /**
     * Optional. When it is unset, add taps are only tracked and nothing else happens.
     */
    private OnConnectionCallBack callBack;

    public void setOnConnectionCallBack(OnConnectionCallBack callBack) {
        this.callBack = callBack;
    }

    public ConnectionListAdapter(Context ctx, List<ConnectionEntity> datas) {
        super(ctx, datas);
    }

    @Override
    public HealthBaseVH<ConnectionEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_connection_list, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<ConnectionEntity> {

        CircleImageView ivIcon;
        TextView tvName;
        TextView tvTitle;
        TextView tvHospital;
        TextView tvAdd;

        public VH(View itemView, Context context) {
            super(itemView, context);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(com.jk.personal.R.id.tv_name);
            tvTitle = itemView.findViewById(com.teldanix.lib.R.id.tv_title);
            tvHospital = itemView.findViewById(R.id.tv_hospital);
            tvAdd = itemView.findViewById(com.jk.personal.R.id.tv_add);


        }

        @Override
        protected void setDataToView() {
            ImageLoader.create(ctx).load(data.avatar).into(ivIcon);
            tvName.setText(data.fullName);
            tvTitle.setText(data.titleName);
            tvHospital.setText(data.getDoctorMessage());
            // isSelect drives both state and text. When it is true the button stays enabled with
            // the addFried label; when it is false the button is disabled, shows the applying
            // label and receives no clicks.
            tvAdd.setEnabled(data.isSelect);
            tvAdd.setText(ctx.getString(data.isSelect ? R.string.addFried : R.string.applying));
            tvAdd.setOnClickListener(v -> {
                if (callBack != null) {
                    // The position is read from the base holder when the tap happens, not when the
                    // row is bound.
                    callBack.OnClickCallBack(data, getPosition());
                }
                // Tracking runs after the callback, whether or not a callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // An avatar tap opens this doctor's personal info page with type=4 appended to
            // PERSONAL_INFO.
            ivIcon.setOnClickListener(v -> {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO + "type=4");
                intent.putExtra("doctorId", data.partnerId);
                ctx.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Receives add-button taps. data is the bound entity and position is its holder position at
     * tap time.
     */
    public interface OnConnectionCallBack {
        void OnClickCallBack(ConnectionEntity data, int position);
    }
}
