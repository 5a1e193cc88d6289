/*
 * Shows a team-work invitation card on one of two sides, chosen by comparing the message sender
 * with the logged-in account. inflateContentView looks up the views for both sides once and sets
 * the card's width to the screen width minus 110. bindContentView fills the visible side from the
 * TeamWorkAttachment's commonContent and attaches two click handlers. Tapping the card starts an
 * activity for a result and passes it the invitation id. Tapping the avatar opens a browser
 * activity when the sender's user extension has type 2. Both activities are loaded by class name
 * at runtime, so a missing class only prints a stack trace.
 */
package com.netease.nim.uikit.custom.session.teamwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldanix.lib.utils.NotNull;
import com.google.gson.Gson;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.GlideUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.custom.model.MedicalTeamTypeEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

//协作
public class TeamWorkViewHolder extends MsgViewHolderBase {

    /**
     * Views with the suffix 2 belong to the right-hand layout used for sent messages, and the
     * unsuffixed views to the left-hand layout used for received ones.
     */
    TextView tvTitle, tvContent, tvTitle2, tvContent2;
    ImageView ivDoctorHead, ivHead, ivDoctorHead2, ivHead2;
    LinearLayout llAll, llCard, llCard2, llLeft;
    RelativeLayout rlRight;


    public TeamWorkViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_invitate_team;
    }


    @Override
    public void inflateContentView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvContent2 = findViewById(R.id.tv_content2);
        ivDoctorHead = findViewById(R.id.iv_doctor_head);
        ivHead = findViewById(R.id.iv_head);

        ivDoctorHead2 = findViewById(R.id.iv_doctor_head2);
        ivHead2 = findViewById(R.id.iv_head2);

        llAll = findViewById(R.id.ll_all);
        llCard = findViewById(R.id.ll_card);
        llCard2 = findViewById(R.id.ll_card2);
        llLeft = findViewById(R.id.ll_left);
        rlRight = findViewById(R.id.rl_right);
        //限制气泡的宽度
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.screenWidth - 110, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width does not depend on the message, so it is set once here. For example, a
        // screenWidth of 1080 gives a width of 970, with the height wrapping the content.
        llAll.setLayoutParams(layoutParams);

    }

    @Override
    public void bindContentView() {
        // The cast requires a TeamWorkAttachment, and teamWorkInfo must be non-null because it is
        // dereferenced before any null check.
        TeamWorkAttachment attachment = (TeamWorkAttachment) message.getAttachment();
        // For example, a message from another account shows llLeft and hides rlRight, and a
        // message from the current account does the reverse.
        if (!message.getFromAccount().equals(NimUIKit.getAccount())) {
            //我接收到了消息
            llLeft.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.GONE);
            // When commonContent is null, the texts, images and click handlers on this side are
            // left untouched.
            if(NotNull.isNotNull(attachment.teamWorkInfo.commonContent)){

                tvTitle.setText(attachment.teamWorkInfo.commonContent.title);
                tvContent.setText(attachment.teamWorkInfo.commonContent.msg);

                GlideUtil.loadImage(context, attachment.teamWorkInfo.commonContent.avatar, ivHead, R.drawable.icon_team_work_head, R.drawable.icon_team_work_head);

                // Listeners are set again on every bind so that they capture this message's
                // attachment, not one from a message the recycled holder showed earlier.
                llCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //邀请卡片点击

                        try {
                            // context must be an Activity for the cast below, and the result comes
                            // back under request code 66. The invitation id is sent as a string,
                            // so an id of 123 becomes "123".
                            Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.team.TeamInfoActivity"));
                            intent.putExtra("inviceCode",""+attachment.teamWorkInfo.commonContent.invitationId);
                            ((Activity) context).startActivityForResult(intent, 66);
                        } catch (ClassNotFoundException e) {
                            // If the class cannot be found, the tap does nothing beyond printing
                            // the stack trace.
                            e.printStackTrace();
                        }

                    }
                });
                // For a received message the avatar is that of the session's user. getUserInfo
                // must return a non-null value for the session id.
                String avatar = NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId()).getAvatar();
                GlideUtil.loadImage(context, avatar, ivDoctorHead, R.mipmap.ic_social_photo, R.mipmap.ic_social_photo);

                ivDoctorHead.setOnClickListener((view)->{
                    // The extension is read when the avatar is tapped, not at bind time, and it is
                    // parsed as JSON into MedicalTeamTypeEntity.
                    String extension = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()).getExtension();
                    if(NotNull.isNotNull(extension)){

                        Gson gson = new Gson();
                        MedicalTeamTypeEntity medicalTeamTypeEntity = gson.fromJson(extension, MedicalTeamTypeEntity.class);
                        // Only type 2 opens the page. Any other type, or a null extension, makes
                        // the tap do nothing.
                        if(medicalTeamTypeEntity.getType()==2){

                            try {
                                Intent intent = new Intent(context,Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                                // "type=4" is appended straight to PERSONAL_INFO, with no
                                // separator added here; doctorId is sent alongside it from the
                                // extension's id.
                                String url = CommonUrlConstants.PERSONAL_INFO + "type=4";
                                intent.putExtra("doctorId",medicalTeamTypeEntity.getId());
                                intent.putExtra("url",url);
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });
            }

        } else {

            // This branch wires the card in the same way as the received branch, but uses the
            // right-hand views.
            llLeft.setVisibility(View.GONE);
            rlRight.setVisibility(View.VISIBLE);
            if(NotNull.isNotNull(attachment.teamWorkInfo.commonContent)){

                tvTitle2.setText(attachment.teamWorkInfo.commonContent.title);
                tvContent2.setText(attachment.teamWorkInfo.commonContent.msg);

                GlideUtil.loadImage(context, attachment.teamWorkInfo.commonContent.avatar, ivHead2, R.drawable.icon_team_work_head, R.drawable.icon_team_work_head);

                llCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //邀请卡片点击
                        try {
                            Intent intent = new Intent(context, Class.forName("com.teldanix.server.ui.activity.team.TeamInfoActivity"));
                            intent.putExtra("inviceCode",""+attachment.teamWorkInfo.commonContent.invitationId);
                            ((Activity) context).startActivityForResult(intent, 66);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // For a sent message the avatar shown is the current account's own.
                String avatar = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount()).getAvatar();
                GlideUtil.loadImage(context, avatar, ivDoctorHead2, R.mipmap.ic_social_photo, R.mipmap.ic_social_photo);

                ivDoctorHead2.setOnClickListener((view)->{
                    // In this branch getFromAccount() equals the current account, so the tap
                    // checks the user's own extension.
                    String extension = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()).getExtension();
                    if(NotNull.isNotNull(extension)){

                        Gson gson = new Gson();
                        MedicalTeamTypeEntity medicalTeamTypeEntity = gson.fromJson(extension, MedicalTeamTypeEntity.class);
                        if(medicalTeamTypeEntity.getType()==2){

                            try {
                                Intent intent = new Intent(context,Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
                                String url = CommonUrlConstants.PERSONAL_INFO + "type=4";
                                intent.putExtra("doctorId",medicalTeamTypeEntity.getId());
                                intent.putExtra("url",url);
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });
            }
        }

    }


    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    /**
     * Like the other custom holders, this row is marked as a middle item with no head image.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}
