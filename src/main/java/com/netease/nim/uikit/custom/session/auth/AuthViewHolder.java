package com.netease.nim.uikit.custom.session.auth;

import android.view.View;
import android.widget.TextView;

import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.model.AuthServerInfo;
import com.netease.nim.uikit.custom.server.IMApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows an authorization message as a centered chat item with no avatar, filling only the partner
 * text block and hiding the customer block. The base holder calls getContentResId to inflate
 * custom_auth_view, inflateContentView to look up the views once, then bindContentView for each
 * message to copy the attachment's AuthInfo into them. authOperate sends an AuthServerInfo
 * response to the server on an IO thread and shows a toast on the main thread.
 */
public class AuthViewHolder extends MsgViewHolderBase {
    View authCustomerView;
    TextView authTitleTv;
    TextView authNegBtn;
    TextView authPosBtn;
    View authPartnerView;
    TextView authPartnerTv;

    public AuthViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_auth_view;
    }

    @Override
    public void inflateContentView() {
        authCustomerView = findViewById(R.id.authCustomerView);
        authTitleTv = findViewById(R.id.authTitleTv);
        authNegBtn = findViewById(R.id.authNegBtn);
        authPosBtn = findViewById(R.id.authPosBtn);

        authPartnerView = findViewById(R.id.authPartnerView);
        // The partner text view is looked up by the customTipsTv id, which must exist in
        // custom_auth_view or setText later fails.
        authPartnerTv = findViewById(R.id.customTipsTv);

    }

    @Override
    public void bindContentView() {
        // The cast assumes this holder is only bound to messages whose attachment is an
        // AuthAttachment.
        final AuthAttachment attachment = (AuthAttachment) message.getAttachment();
        AuthInfo info = attachment.authInfo;

        // Visibility is set on every bind because holders are reused across messages.
        authCustomerView.setVisibility(View.GONE);
        authPartnerView.setVisibility(View.VISIBLE);
        authPartnerTv.setText(info.getPartnerContent());

    }

    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    private void authOperate(AuthServerInfo info) {
        ApiClient.getInstance().getApiService(IMApiService.class).
                authorizeOperate(info).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.d("goyw", " authOperate " + result);
                        // A response value of 1 shows the authorized toast; every other value
                        // shows the refused one.
                        if (info.getResponValue() == 1) {
                            ToastUtil.showToast(context, "授权成功");
                        } else {
                            ToastUtil.showToast(context, "拒绝成功");
                        }

                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastUtil.showToast(context, error.toString());
                    }
                });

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
