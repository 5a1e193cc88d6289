/*
 * Shows a centered rating card for a consultation. When the user taps the star bar, it opens a
 * browser activity on the comment page with the whole-star rating and a RateInfo built from the
 * message's session data. bindContentView only installs the rating listener, and all the work
 * happens inside it. The message's remote extension is read at tap time, not at bind time.
 */
package com.netease.nim.uikit.custom.session.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.LogUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.model.RateInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

//诊疗评价视图
public class RecommendViewHolder extends MsgViewHolderBase {

    TextView recommendTitleTv;
    RatingBar recommendRatingbar;
    View recommendRootView;
    String name;
    public RecommendViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.custom_recommend_view;
    }

    @Override
    public void inflateContentView() {
        recommendTitleTv = findViewById(R.id.recommendTitleTv);
        recommendRatingbar = findViewById(R.id.recommendRatingbar);
        recommendRootView = findViewById(R.id.recommendRootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContentView() {
        recommendRatingbar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Programmatic changes, including the setRating call below, report fromUser as false
            // and return here. This keeps the listener from reopening the page because of its own
            // update.
            if (!fromUser) {
                return;
            }
            // Half-star values are cut down to whole stars. For example, a rating of 3.5 becomes
            // 3, and the bar is snapped back to 3 before the page opens.
            int rateNum = Float.valueOf(rating).intValue();
            recommendRatingbar.setRating(rateNum);
             Map<String, Object> remoteExtension = message.getRemoteExtension();
            if(NotNull.isNotNull(remoteExtension)){
                Map session = (Map) remoteExtension.get("session");
                if(NotNull.isNotNull(session)){
                    RateInfo mRateInfo = new RateInfo();
                    // String.valueOf turns a missing key into the text "null" rather than failing.
                    mRateInfo.setPartnerId(String.valueOf(session.get("partnerId")));
                    mRateInfo.setSessionId(String.valueOf(session.get("id")));
                    mRateInfo.setPartnerName(name);
                    try {
                        // The activity is looked up by class name at runtime. If that class is
                        // absent, the exception is printed and no page opens, but the tap is still
                        // tracked.
                        Intent intent = new Intent(context, Class.forName("com.teldanix.client.BrowserActivity"));
                        intent.putExtra("url", CommonUrlConstants.COMMENT);
                        intent.putExtra("rateNum",rateNum);
                        intent.putExtra("rateinfo",mRateInfo);
                        LogUtil.d( "viewholder mRateInfo :" +mRateInfo);
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Tracked on every rating the user makes, even when no remote extension or session was found.
            SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
        });


    }

    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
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
