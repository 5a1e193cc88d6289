/*
 * Shows a start message as a middle item with no head image. The title comes from the attachment's
 * StartInfo, the content list and bottom tips are hidden, and then a fixed event string is posted
 * on the default EventBus. inflateContentView must run before bindContentView, because binding
 * writes to the views it looks up.
 */
package com.netease.nim.uikit.custom.session.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

public class StartViewHolder extends MsgViewHolderBase {
    TextView startTitleTv;
    View startBottomTips;
    TextView startBottomTv;
    LinearLayout startCotentLl;
    public StartViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_start_view;
    }

    @Override
    public void inflateContentView() {
        startTitleTv = findViewById(R.id.startTitleTv);
        startBottomTips = findViewById(R.id.startBottomTips);
        // The tips text is looked up inside startBottomTips rather than across the whole item, so
        // startBottomTips has to be assigned first.
        startBottomTv = startBottomTips.findViewById(R.id.customTipsTv);
        startCotentLl = findViewById(R.id.startCotentLl);
    }

    @Override
    public void bindContentView() {
        // The cast requires a StartAttachment, and startInfo must be non-null because it is
        // dereferenced without a check.
        StartAttachment info = (StartAttachment) message.getAttachment();
        StartInfo startInfo = info.startInfo;

        startTitleTv.setText(startInfo.getPartnerContent());

        startCotentLl.setVisibility(View.GONE);
        startBottomTips.setVisibility(View.GONE);
        // This is posted on every bind, so subscribers receive it again each time the row is bound
        // again, for example when it scrolls back into view.
        EventBus.getDefault().post("event_receiver_start");
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
