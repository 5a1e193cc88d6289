/*
 * Binds prescription check messages to list rows. Each row shows the product name and spec, the
 * manufacturer, and a rule message with a leading icon chosen by the message's action code.
 * convert fills the text fields and then passes the same holder to initReason, which sets the
 * message line.
 */
package com.teldanix.server.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PrescriptionOnlineCheckFirstRes;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExamineResultAdapter extends BaseQuickAdapter<PrescriptionOnlineCheckFirstRes.MsgsBean, BaseViewHolder> {

    public ExamineResultAdapter(@Nullable List<PrescriptionOnlineCheckFirstRes.MsgsBean> data) {
        super(R.layout.item_examine_result, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrescriptionOnlineCheckFirstRes.MsgsBean item) {
        // The product name and spec are joined with no separator, so "X" and "10mg" render as
        // "X10mg". The manufacturer line carries a fixed Chinese "manufacturer:" label.
        helper.setText(R.id.name, item.getProductName() + item.getDrugSpec())
                .setText(R.id.DrugFactory, "厂商：" + item.getDrugFactory());
        initReason(helper, item);
    }

    private void initReason(BaseViewHolder helper, PrescriptionOnlineCheckFirstRes.MsgsBean item) {
        TextView Reason = helper.getView(R.id.Reason);
        Reason.setText(item.getRuleMsgText());
        // getActionCode must not return null, because a switch on a null String throws
        // NullPointerException. Codes B and C share one icon, and D uses a different warning icon.
        switch (item.getActionCode()) {
            case "A":
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.bg_green_check);
                Reason.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case "B":
                Drawable drawable1 = getContext().getResources().getDrawable(R.mipmap.ic_warm_or);
                Reason.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                break;
            case "C":
                Drawable drawable2 = getContext().getResources().getDrawable(R.mipmap.ic_warm_or);
                Reason.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                break;
            case "D":
                Drawable drawable3 = getContext().getResources().getDrawable(R.mipmap.ic_warm);
                Reason.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
                break;
            // Any other code clears the left icon. This matters because a recycled row may still
            // carry the icon set for an earlier item.
            default:
                Reason.setCompoundDrawables(null, null, null, null);
                break;
        }
    }
}
