/*
 * Draws an image message by loading the attachment's local file into the thumbnail with Glide; the
 * view is looked up once in inflateContentView and reused on every bind.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

/**
 * 图片消息：显示图片附件的图片文件。
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    public void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    public void bindContentView() {
        // The cast holds because the factory sends ImageAttachment and its subclasses to this
        // holder.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        // A null path becomes a null model, since new File(null) would throw NullPointerException.
        Glide.with(context).load(path == null ? null : new File(path)).into(thumbnail);
    }
}
