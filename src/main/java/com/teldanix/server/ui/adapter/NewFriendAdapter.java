/*
 * Lists doctor connections as add-able rows, already-related rows and separator rows, the kind
 * taken from each entity's style. setData copies the given entities into the adapter's own list,
 * which drives item count, view type and binding. Regular rows fill in avatar, name, title and
 * hospital text. Only on add-able rows is the add button enabled and its tap forwarded to the
 * registered OnAddFriendCallBack. Other rows show a check mark with the friend status name.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.tu.loadingdialog.LoadingDailog;
import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.server.R;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.FriendStatesEnum;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.weiget.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NewFriendAdapter extends HealthBaseAdapter<ConnectionEntity> {


    /**
     * Style values: 1 is add-able, 3 is a separator, and any other value is treated as
     * TO_ADD_TYPE.
     */
    public static final int ADD_TYPE = 1;
    public static final int TO_ADD_TYPE = 2;
    public static final int SPACE_BETWEEN = 3;
    /**
     * The adapter's own copy of the rows; setData clears and refills it, so later changes to the
     * caller's list are not seen.
     */
    private List<ConnectionEntity> friends = new ArrayList<>();
    private OnAddFriendCallBack callBack;
    private final LoadingDailog loadingDailog;

    public NewFriendAdapter(Context context, List<ConnectionEntity> list) {
        super(context, list);
        loadingDailog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }


    @Override
    public HealthBaseVH<ConnectionEntity> getVH(ViewGroup itemView) {
        return null;
    }

    public void setOnAddFriendCallBack(OnAddFriendCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Passing null throws at addAll, after the existing rows have already been cleared.
     */
    public void setData(List<ConnectionEntity> entities) {
        this.friends.clear();
        this.friends.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public int getItemViewType(int position) {
        ConnectionEntity connectionEntity = friends.get(position);
        if (ADD_TYPE == connectionEntity.style) {
            return ADD_TYPE;
        } else if (SPACE_BETWEEN == connectionEntity.style) {
            return SPACE_BETWEEN;
        }
        return TO_ADD_TYPE;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ADD_TYPE) {
            // Add-able and related rows share the connection layout; only separators use
            // line_friend.
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection_list, parent, false), ctx, viewType);
        } else if (viewType == SPACE_BETWEEN) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.line_friend, parent, false), ctx, viewType);
        }
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection_list, parent, false), ctx, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<ConnectionEntity> holder, int position) {
        holder.setData(friends.get(position));
        holder.itemView.setTag(position);
    }


    public class VH extends HealthBaseVH<ConnectionEntity> {

        private CircleImageView icon;
        private TextView name;
        private TextView title;
        private TextView hospital;
        private TextView add;
        private final int viewType;

        public VH(@NonNull View itemView, Context context, int viewType) {
            super(itemView, context);
            this.viewType = viewType;
            initView(viewType);
        }

        private void initView(int viewType) {
            // Separator rows have no content views, so the lookups are skipped and the fields stay
            // null; setDataToView returns early for the same reason.
            if (viewType == SPACE_BETWEEN) {
                return;
            }
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(com.jk.personal.R.id.tv_name);
            title = itemView.findViewById(com.teldanix.lib.R.id.tv_title);
            hospital = itemView.findViewById(R.id.tv_hospital);
            add = itemView.findViewById(com.jk.personal.R.id.tv_add);
        }

        @Override
        protected void setDataToView() {
            if (viewType == SPACE_BETWEEN) {
                return;
            }
            // The button is enabled only on add-able rows; on other rows it shows the status name
            // from FriendStatesEnum with a check mark in front.
            add.setEnabled(viewType == ADD_TYPE);
            if (viewType == ADD_TYPE) {
                add.setText(NewFriendAdapter.this.ctx.getString(R.string.addToFried));
            } else {
                add.setText(String.format("√%s", FriendStatesEnum.getStatesName(data.friendStatus)));
            }

            ImageLoader.create(NewFriendAdapter.this.ctx).load(data.avatar).into(icon);
            name.setText(data.fullName);
            title.setText(data.titleName);
            hospital.setText(data.getDoctorMessage());
            // The callback may be unset, and the viewType check matches the enabled state; the tap
            // is tracked for analytics either way.
            add.setOnClickListener(v -> {
                if (callBack != null && viewType == ADD_TYPE) {
                    callBack.addFriend(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * Receives the bound entity when the add button is tapped on an add-able row.
     */
    public interface OnAddFriendCallBack {
        void addFriend(ConnectionEntity connectionEntity);
    }
}
