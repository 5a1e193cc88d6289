/*
 * Lays out one page of the emoji panel: one cell per face name, then one extra delete cell. Each
 * cell is an ImageView built in code, 40dp tall with 8dp padding. Binding looks the face up
 * through FaceUtil for its drawable and sends clicks to the listener with that face and its
 * resource id. The cell after the last face shows the system delete icon and reports a delete
 * click instead.
 */
package com.jk.libbase.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.utils.DensityUtil;
import com.jk.libbase.utils.FaceUtil;

import java.util.List;

/**
 * 表情面板的一页：若干表情，最后一格为删除键。
 */
public class ImChatFaceAdapter extends RecyclerView.Adapter<ImChatFaceAdapter.FaceHolder> {

    public interface OnFaceClickListener {
        void onFaceClick(String str, int facesId);

        void onFaceDeleteClick();
    }

    private final Context context;
    private final List<String> faces;
    private final OnFaceClickListener listener;

    public ImChatFaceAdapter(Context context, List<String> faces, OnFaceClickListener listener) {
        this.context = context;
        this.faces = faces;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = DensityUtil.dip2px(40);
        int padding = DensityUtil.dip2px(8);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setPadding(padding, padding, padding, padding);
        return new FaceHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull FaceHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // getItemCount adds one, so only the trailing cell has position equal to faces.size();
        // with 20 faces, positions 0 to 19 are faces and 20 is delete.
        if (position == faces.size()) {
            imageView.setImageResource(android.R.drawable.ic_input_delete);
            // The click listener is set again on every bind because a recycled holder may switch
            // between a face cell and the delete cell.
            imageView.setOnClickListener(v -> listener.onFaceDeleteClick());
        } else {
            String face = faces.get(position);
            int resId = FaceUtil.getFaceImageRes(face);
            imageView.setImageResource(resId);
            imageView.setOnClickListener(v -> listener.onFaceClick(face, resId));
        }
    }

    @Override
    public int getItemCount() {
        // An empty face list still yields one cell, the delete key.
        return faces.size() + 1;
    }

    static class FaceHolder extends RecyclerView.ViewHolder {
        FaceHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
