/*
 * Displays certificate upload slots, each drawn by an UploadInformationView whose look depends on
 * the entry's status. setPositionBg records a locally chosen image for one slot and sets its
 * status to 6. The holder's delete callback clears the image, sets status to -2 and notifies the
 * listener given to setOnDeletePic. Both paths change the shared entity list, but only
 * setPositionBg refreshes the list itself.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.teldanix.server.R;
import com.teldanix.server.common.view.UploadInformationView;
import com.teldanix.server.entity.AuthFlowEnum;
import com.teldanix.server.entity.CertificateLocalEntity;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

public class CertificateAdapter extends HealthBaseAdapter<CertificateLocalEntity> {

    /**
     * The delete callback calls this without checking it, so it should be set through
     * setOnDeletePic before rows can be tapped.
     */
    MsgListener.NullMsgListener onDeletePic;

    public CertificateAdapter(Context ctx, List<CertificateLocalEntity> datas) {
        super(ctx, datas);
    }

    @Override
    public HealthBaseVH<CertificateLocalEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_certificate, parent, false), ctx);
    }

    public void setPositionBg(int position, String path) {
        // The file is decoded on the calling thread, and the bitmap is stored on the entity next
        // to its path. position must be a valid index into the data list.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        getDatas().get(position).setDrawSrc(bitmap);
        getDatas().get(position).setImgPath(path);
        getDatas().get(position).status = 6;
        notifyDataSetChanged();
    }


    public class VH extends HealthBaseVH<CertificateLocalEntity> {

        private final UploadInformationView uploadInformationView;

        public VH(View itemView, Context context) {
            super(itemView, context);
            uploadInformationView = itemView.findViewById(R.id.up_information);
            uploadInformationView.setOnUploadInformation(() -> {
                // data is the entity bound to this holder at tap time, so the delete affects
                // whichever slot the recycled view is showing. No refresh is issued here.
                data.setImgPath("");
                data.setDrawSrc(null);
                data.status = -2;
                onDeletePic.onMsg();
            });
        }

        @Override
        protected void setDataToView() {

            uploadInformationView.setBgSrc(data.bgSrc);
            uploadInformationView.setBottomText(data.titleSrc);
            // The delete button is hidden by default and made visible again only for status 0 or
            // 6.
            uploadInformationView.setDeleteVisible(View.GONE);
            if (data.status == -2) {
                //没有传过
                uploadInformationView.setBackground(data.getDrawSrc());
            } else if (data.status == 0 || data.status == 6) {
                uploadInformationView.setDeleteVisible(View.VISIBLE);
                // The label text, its color and the icon come from the AuthFlowEnum entry for this
                // status, and the image is loaded from imgPath.
                AuthFlowEnum authFlowEnum = AuthFlowEnum.getAuthFlowEnum(data.status);
                uploadInformationView.setStateText(authFlowEnum.flowName, authFlowEnum.textColorSrc);
                uploadInformationView.setStateDrawable(authFlowEnum.drawSrc);
                uploadInformationView.setBgSrcForUrl(data.imgPath);
            } else {
                // Any other status shows the same state label and image as 0 or 6, but the delete
                // button stays hidden.
                AuthFlowEnum authFlowEnum = AuthFlowEnum.getAuthFlowEnum(data.status);
                uploadInformationView.setStateText(authFlowEnum.flowName, authFlowEnum.textColorSrc);
                uploadInformationView.setStateDrawable(authFlowEnum.drawSrc);
                uploadInformationView.setBgSrcForUrl(data.imgPath);
            }
        }

    }

    public void setOnDeletePic(MsgListener.NullMsgListener nullMsgListener) {
        onDeletePic = nullMsgListener;
    }
}
