/*
 * Binds joined doctor teams to rows of item_team_message_team_work, showing each team's logo and
 * name. Tapping anywhere on a row opens that team's NIM session through startDoctorTeamSession and
 * logs the click to Sensors Data.
 */
package com.teldanix.server.ui.adapter.message;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.DoctorTeamDoctorTeamJoinedEntity;
import com.jk.libbase.utils.GlideUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * des : 团队工作类反馈
 **/
public class MessageTeamWorkListAdapter extends BaseQuickAdapter<DoctorTeamDoctorTeamJoinedEntity, BaseViewHolder> {
    public MessageTeamWorkListAdapter(@Nullable List<DoctorTeamDoctorTeamJoinedEntity> data) {
        super(R.layout.item_team_message_team_work, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DoctorTeamDoctorTeamJoinedEntity item) {
        // The same mipmap is passed for both fallback image arguments of loadImage.
        GlideUtil.loadImage(getContext(),item.getTeamLogo(),(ImageView) helper.getView(R.id.head),R.mipmap.icon_women_doctor, R.mipmap.icon_women_doctor);
        helper.setText(R.id.name,item.getTeamName());
        helper.getView(com.jk.personal.R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The session is keyed by the team's IM team id, not by its name or any other
                // display field.
                NimUIKit.startDoctorTeamSession(getContext(),item.getImTeamId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
