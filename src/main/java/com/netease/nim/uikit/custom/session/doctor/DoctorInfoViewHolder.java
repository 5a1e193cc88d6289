/*
 * Renders a single-doctor card in the chat as a centred item with no avatar and no receipt.
 * `inflateContentView` finds the views and sizes the content box once per holder instance.
 * `bindContentView` then fills the avatar, name, title and "dept | hospital" line from the first
 * partner in the message's `CommonMessageEntity`.
 */
package com.netease.nim.uikit.custom.session.doctor;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.weiget.CircleImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntity;

import java.util.List;

public class DoctorInfoViewHolder extends MsgViewHolderBase {
    /**
     * Guards the one-time view lookup and layout setup. After the first inflate it is false, so
     * later calls on the same holder keep the existing views and params.
     */
    private boolean isInit = true;
    CommonMessageEntity commonMessageEntity;
    private CircleImageView icon;
    private TextView nameTv, titleTv, hospitalTv;
    private ConstraintLayout contentCl;

    public DoctorInfoViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_doctor_info_view;
    }

    @Override
    public void inflateContentView() {
        if (isInit) {
            icon = findViewById(R.id.iv_icon);
            nameTv = findViewById(R.id.tv_name);
            contentCl = findViewById(R.id.cl_content);
            titleTv = findViewById(R.id.tv_title);
            hospitalTv = findViewById(R.id.tv_hospital);

            // The content box is the screen width minus 130, with content-wrapping height, and 16
            // on each side as margins. These numbers are passed as raw layout-param values.
            FrameLayout.LayoutParams contentCLParams = new FrameLayout.LayoutParams(ScreenUtil.screenWidth - 130, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentCLParams.setMargins(16, 16, 16, 16);
            contentCl.setLayoutParams(contentCLParams);

            isInit = false;
        }
    }

    @Override
    public void bindContentView() {
        // The cast requires the attachment to be a `DoctorAttachment`. When the entity or its
        // partner list fails the `NotNull` check, the views keep whatever they showed before.
        commonMessageEntity = ((DoctorAttachment) message.getAttachment()).messageEntity;
        if (NotNull.isNotNull(commonMessageEntity)) {
            List<DoctorEntity> doctorEntities = commonMessageEntity.customerContent.partners;
            if (NotNull.isNotNull(doctorEntities)) {
                // Only the first partner is displayed, even if the message lists several doctors.
                DoctorEntity doctorEntity = doctorEntities.get(0);
                ImageLoader.create(context).load(doctorEntity.avatar).into(icon);

                nameTv.setText(doctorEntity.name);
                titleTv.setText(doctorEntity.title);
                // For dept "Cardiology" and hospital "City Hospital" this line reads "Cardiology |
                // City Hospital".
                hospitalTv.setText(String.format("%s | %s", doctorEntity.dept, doctorEntity.hospital));
            }
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
