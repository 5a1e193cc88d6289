/*
 * Renders a centered card, with no avatar, that offers to give a patient extra free follow-up
 * questions on an image-and-text consultation. getContentResId names the layout,
 * inflateContentView looks up its views, and bindContentView fills them from the current message.
 * bindContentView reads the order id from the message's remote extension, sets fixed texts, and
 * wires the grant button to an HTTP call that adds to the order's total count. A toast appears
 * when that call succeeds.
 */
package com.netease.nim.uikit.custom.session.question;

import android.view.View;
import android.widget.TextView;

import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class QuestionViewHolder extends MsgViewHolderBase {

    TextView questionTitleTv,questionNegBtn,questionPosBtn;
    public QuestionViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.custom_question_view;
    }

    @Override
    public void inflateContentView() {
        questionTitleTv = findViewById(R.id.questionTitleTv);
        questionNegBtn = findViewById(R.id.questionNegBtn);
        questionPosBtn = findViewById(R.id.qustionPosBtn);
    }

    @Override
    public void bindContentView() {
        Map remoteExtension = message.getRemoteExtension();
        // The remote extension must hold a "session" map whose "id" entry is an Integer. The cast
        // unboxes it, so a missing key or a non-Integer value throws here during bind rather than
        // later in the click.
        Map session = (Map) remoteExtension.get("session");
        int orderId = (int) session.get("id");
        LogUtil.d("orderId : "+orderId);
        questionTitleTv.setText("患者图文问诊提问次数已用完，是否赠送患者免费追问次数？");
        questionNegBtn.setText("取消");
        questionPosBtn.setText("赠送");
        questionPosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // orderId is captured from this bind, so a recycled holder sends the id of the
                // message it was last bound to. The request runs on the io scheduler and its
                // callbacks on the main thread, where the toast must be shown.
                ApiClient.getInstance().getApiService(IMApiService.class)
                        .addTotalCount(String.valueOf(orderId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResponse<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast(context,"赠送成功");
                            }

                            @Override
                            public void onError(String errMsg) {
                                super.onError(errMsg);
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    @Override
    protected boolean isMiddleItem() {
        // Laid out as a centered item, and the next override hides the avatar.
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
