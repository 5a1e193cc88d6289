/*
 * Binds each consultation order to a row of the order list: type and status text, an after-sale
 * badge, creation time, a gender-and-age line, patient name and avatar, description, and the paid
 * amount split into whole and fractional parts. Each bind sets or clears the views it fills, since
 * rows are reused for other orders. The row's action text calls back to the hosting screen with
 * the order's imid, once that screen has registered through the setter.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.server.R;
import com.teldanix.server.entity.OrderEntity;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.weiget.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderListAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * Used for strings, colors and the image loader while binding, so it must be set before any
     * row is bound.
     */
    Context ctx;

    /**
     * The row layout is always item_order_list.
     */
    public OrderListAdapter(int layoutResId, Context context, List<OrderEntity> data) {
        super(R.layout.item_order_list, data);
        ctx = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OrderEntity item) {
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvInformation = helper.getView(R.id.tv_information);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvMoneySplit = helper.getView(R.id.tv_money_split);
        TextView tvAfterSaleStatus = helper.getView(R.id.tv_afterSaleStatus);
        TextView tvClinical = helper.getView(R.id.tv_clinical);
        TextView tvSex = helper.getView(R.id.tv_sex);
        CircleImageView ivIcon = helper.getView(R.id.iv_icon);

        tvType.setText(item.getOrderType(item.consultationType));
        tvState.setText(item.getOrderStatus(item.consultationOrderStatus));

        // Hides the action text when the displayed status equals the literal "订单关闭", so this
        // depends on getOrderStatus returning exactly that text.
        tvClinical.setVisibility(tvState.getText().toString().equals("订单关闭") ? View.GONE : View.VISIBLE);
        // Status 20 and 50 each pick their own action text; 50 colors the status with the main
        // color, and any other status uses grey with the look text.
        if (item.consultationOrderStatus == 20) {
            tvClinical.setText(ctx.getString(R.string.toInquiry));
        } else if (item.consultationOrderStatus == 50) {
            tvState.setTextColor(ctx.getResources().getColor(R.color.mainColor));
            tvClinical.setText(ctx.getString(R.string.makeConsult));
        } else {
            tvState.setTextColor(ctx.getResources().getColor(R.color.c_707070));
            tvClinical.setText(ctx.getString(R.string.lookTreat));
        }
        // The badge shows only when an after-sale status is present; codes 0 and 2 share one
        // label.
        if (com.teldanix.lib.utils.NotNull.isNotNull(item.afterSaleStatus)) {
            if (item.afterSaleStatus == 0) {
                tvAfterSaleStatus.setText("售后中");
            } else if (item.afterSaleStatus == 1) {
                tvAfterSaleStatus.setText("售后驳回");
            } else if (item.afterSaleStatus == 2) {
                tvAfterSaleStatus.setText("售后中");
            } else if (item.afterSaleStatus == 3) {
                tvAfterSaleStatus.setText("已退款");
            }
            tvAfterSaleStatus.setVisibility(View.VISIBLE);
        } else {
            tvAfterSaleStatus.setVisibility(View.GONE);
        }

        tv_time.setText(DateUtil.getDateTimeStr(item.createTime));
        // With both gender and age the line reads gender, a space, then age; with age alone it
        // keeps a leading space.
        String s = "";
        if (com.teldanix.lib.utils.NotNull.isNotNull(item.patientGender)) {
            s = String.format("%s%s", s, item.getPatientGender(item.patientGender));
        }
        if (com.teldanix.lib.utils.NotNull.isNotNull(item.ageDesc)) {
            tvSex.setText(String.format("%s %s", s, item.ageDesc));
        } else {
            tvSex.setText(s);
        }

        tvInformation.setText(item.patientName);
        ImageLoader.create(ctx, ImageLoader.getIconConfig()).load(item.patientAvatar).into(ivIcon);
        if (com.teldanix.lib.utils.NotNull.isNotNull(item.description)) {
            tvDesc.setText(item.description);
        } else {
            tvDesc.setText("");
        }

        // Both money views are cleared first so a reused row never keeps an earlier order's amount
        // when this one has none.
        tvMoney.setText("");
        tvMoneySplit.setText("");
        if (com.teldanix.lib.utils.NotNull.isNotNull(item.paymentAmountActual)) {
            // For example "128.50" gives "128" and ".50"; "128." splits into one part because
            // trailing empty strings are dropped, so the whole text is shown.
            if (item.paymentAmountActual.contains(".")) {
                String[] split = item.paymentAmountActual.split("\\.");
                if (split.length > 1) {
                    tvMoney.setText(split[0]);
                    tvMoneySplit.setText(String.format(".%s", split[1]));
                } else {
                    tvMoney.setText(item.paymentAmountActual);
                }
            } else {
                tvMoney.setText(item.paymentAmountActual);
            }
        }
        // 绑定事件
        tvClinical.setOnClickListener(view -> {
            // The listener is replaced on every bind so a reused row reports its current order;
            // nothing is sent before a callback is set.
            if (onClinicalCallBack != null) onClinicalCallBack.onCallBack(item.imid);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private OnClinicalCallBack onClinicalCallBack;

    public void setOnClinicalCallBack(OnClinicalCallBack onClinicalCallBack) {
        this.onClinicalCallBack = onClinicalCallBack;
    }

    // 点击回调接口
    public interface OnClinicalCallBack {
        void onCallBack(String id);
    }
}
