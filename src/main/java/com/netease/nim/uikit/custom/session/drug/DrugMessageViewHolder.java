/*
 * Renders a drug card inside a chat message from the DrugMessageAttachment's messageEntity.
 * inflateContentView looks up the views and sets the card width once. bindContentView fills those
 * same fields each time a message is bound, so it depends on inflateContentView having run first.
 * A tap starts an activity, looked up by class name, with a detail URL built from the drug's
 * documentId. The overrides at the end turn off the head image and read receipt for this item
 * type.
 */
package com.netease.nim.uikit.custom.session.drug;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.Constants;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Locale;

public class DrugMessageViewHolder extends MsgViewHolderBase {


    private ImageView drugPhoto;
    private TextView tvName, tvDesc, tvInsurance, tvEthicals;
    private View clickView;
    RelativeLayout contentRl;


    public DrugMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_drug_message;
    }

    @Override
    public void inflateContentView() {
        drugPhoto = findViewById(R.id.iv_drug_photo);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvEthicals = findViewById(R.id.tv_ethicals);
        tvInsurance = findViewById(R.id.tv_insurance);
        clickView = findViewById(R.id.click_view);
        contentRl = findViewById(R.id.rl_content);
        // The card is stretched to ScreenUtil.screenWidth and wraps its height. The parameters are
        // replaced on every inflate, so any width set in the layout file is ignored.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.screenWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
        contentRl.setLayoutParams(layoutParams);
    }

    @Override
    public void bindContentView() {
        DrugMessageAttachment attachment = (DrugMessageAttachment) message.getAttachment();
        CommonDrugEntity model = attachment.messageEntity;
        // Binding happens only when the entity and its customerContent are both present. Otherwise
        // the views and click listener are left as they were.
        if (NotNull.isNotNull(model) && NotNull.isNotNull(model.customerContent)) {
            final DrugInfoEntity customerContent = model.customerContent;
            // The image is loaded only when a picture is present. Otherwise drugPhoto is
            // cleared.
            if (NotNull.isNotNull(customerContent.picture)) {
                ImageLoader.create(context).load(customerContent.picture).into(drugPhoto);
            } else {
                drugPhoto.setImageDrawable(null);
            }
            tvName.setText(customerContent.drugName);
            tvDesc.setText(customerContent.indication);
            // Both flags are Integer, and a null value shows neither label. 0 shows the
            // insurance label, and a prescriptionType of 1 shows the prescription label.
            tvInsurance.setVisibility(Integer.valueOf(0).equals(customerContent.medicalInsuranceDrugs) ? View.VISIBLE : View.GONE);
            tvEthicals.setVisibility(Integer.valueOf(1).equals(customerContent.prescriptionType) ? View.VISIBLE : View.GONE);

            // The lambda captures the final customerContent of this bind. A rebind with another
            // message installs a new listener over this one.
            clickView.setOnClickListener(v -> {

                try {
                    // The target class is resolved at runtime by name. If it is not on the
                    // classpath, the exception is caught and printed, and nothing opens.
                    Intent intent = new Intent(context, Class.forName("com.teldanix.client.ui.dialog.MultipleCommonDialog"));

                    // With documentId 42, this yields DRUG_DETAIL_MESSAGE followed by
                    // "?documentId=42&type=1". Locale.CHINA fixes how %d formats the long.
                    String loadUrl = String.format(Locale.CHINA, "%s?%s=%d&type=1",
                            CommonUrlConstants.DRUG_DETAIL_MESSAGE,
                            "documentId",
                            customerContent.documentId);
                    // The URL travels under the extra key returned by Constants.Login.getURL(), so
                    // the receiving screen must read that same key.
                    intent.putExtra(Constants.Login.getURL(), loadUrl);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * These three flags tell the base class that this is a middle item with no head image and no
     * read receipt.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

}
