/*
 * The base class of one message row. createView inflates the shared frame (time, two avatars,
 * body, content container), puts the subclass's content layout inside it and lets the subclass
 * find its views. bind then sets up the frame for each message from the overridable flags and
 * finally calls bindContentView. Received messages sit on the left with a left bubble and sent
 * ones on the right. Middle items are centred with no avatar or bubble.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk.libbase.utils.GlideUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.model.TeamExtModel;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 会话消息条目的基类：外层（时间、头像、气泡）由这里绘制，内容由子类的布局和绑定完成。
 */
public abstract class MsgViewHolderBase {

    /**
     * The owning adapter; isLastItem reads its data list.
     */
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    /**
     * message and position are replaced on every bind, so subclasses may read them only during or
     * after bind.
     */
    protected IMMessage message;
    protected int position;

    private TextView timeText;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private LinearLayout bodyLayout;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** 内容布局 */
    public abstract int getContentResId();

    /** 找到内容布局中的控件 */
    public abstract void inflateContentView();

    /** 把 message 绑定到内容控件 */
    public abstract void bindContentView();

    /** 建立条目外层并填入内容布局，只调用一次。 */
    public final View createView(ViewGroup parent) {
        // The context is taken from the parent, so it is the screen hosting the list.
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeText = view.findViewById(R.id.message_item_time);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        bodyLayout = view.findViewById(R.id.message_item_body);
        contentContainer = view.findViewById(R.id.message_item_content);
        // The content is attached as a child of contentContainer, which gets the bubble and
        // padding.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        // Called after the content is inflated, so the subclass's findViewById calls can find its
        // views.
        inflateContentView();
        return view;
    }

    public final void bind(IMMessage message, int position) {
        this.message = message;
        this.position = position;
        // The time text is set even when it is hidden.
        timeText.setVisibility(isShowTime() ? View.VISIBLE : View.GONE);
        timeText.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        boolean received = isReceivedMessage();
        // Middle items never show an avatar, even when isShowHeadImage returns true.
        boolean head = isShowHeadImage() && !isMiddleItem();
        avatarLeft.setVisibility(head && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(head && !received ? View.VISIBLE : View.GONE);
        if (head) {
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            // An unknown user gives a null URL, so the default avatar drawable is loaded.
            GlideUtil.loadImage(context, info == null ? null : info.getAvatar(), received ? avatarLeft : avatarRight,
                    R.drawable.nim_avatar_def, R.drawable.nim_avatar_def);
        }
        bodyLayout.setGravity(isMiddleItem() ? android.view.Gravity.CENTER_HORIZONTAL
                : received ? android.view.Gravity.START : android.view.Gravity.END);
        // A resource id of 0 removes the background, for middle items and for items with bubbles
        // off.
        contentContainer.setBackgroundResource(isShowBubble() && !isMiddleItem()
                ? (received ? R.drawable.nim_message_item_left_bg : R.drawable.nim_message_item_right_bg) : 0);
        // 8 dp is converted to pixels; for example, density 3 gives 24 px on every side.
        int padding = isPaddingNone() ? 0 : (int) (8 * context.getResources().getDisplayMetrics().density);
        contentContainer.setPadding(padding, padding, padding, padding);
        // A hidden row is still bound, so its content stays current.
        view.setVisibility(isViewEmpty() ? View.GONE : View.VISIBLE);
        // The subclass binds last, after message, position and the frame are all set.
        bindContentView();
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** 是列表中的最后一条消息 */
    protected boolean isLastItem(IMMessage message) {
        java.util.List<?> data = adapter.getData();
        // Compares identity with the last element, not equals. An empty list gives false.
        return !data.isEmpty() && data.get(data.size() - 1) == message;
    }

    protected MsgAdapter getMsgAdapter() {
        // Holds only when the adapter is a MsgAdapter; any other adapter makes the cast throw.
        return (MsgAdapter) adapter;
    }

    /** 群的扩展信息（患者、团队、当前会话） */
    protected TeamExtModel getTeamInfo(String teamId) {
        return TeamHelper.getTeamInfo(teamId);
    }

    protected boolean isShowBubble() {
        return true;
    }

    /** 居中显示，不分左右 */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isPaddingNone() {
        return false;
    }

    protected boolean isShowTime() {
        return true;
    }

    /** 条目不显示 */
    protected boolean isViewEmpty() {
        return false;
    }
}
