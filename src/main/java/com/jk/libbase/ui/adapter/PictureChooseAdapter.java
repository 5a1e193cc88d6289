/*
 * Shows chosen ImageItem pictures as rows that can be reordered by drag through the
 * ItemTouchHelperAdapter callbacks. An item with a path is loaded from a URL or a local file. An
 * item without a path is drawn as the add placeholder, and onItemMove keeps the last slot free for
 * it. One shared click listener reads the view id and position tag and reports a delete, a name
 * tap or a row tap to OnPictureChooseItemClickListener. setShowSelect controls whether delete
 * icons show, and the constructor flag controls whether names show.
 */
package com.jk.libbase.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.listener.ItemTouchHelperAdapter;
import com.jk.libbase.listener.OnPictureChooseItemClickListener;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.Collections;
import java.util.List;

/*
 * @Description: 选择图片显示
 */
public class PictureChooseAdapter extends RecyclerView.Adapter<PictureChooseAdapter.Vh> implements ItemTouchHelperAdapter {
    /**
     * Held by reference: onItemMove swaps entries in this list, so the caller's list is reordered
     * as well.
     */
    private List<ImageItem> mList;
    private LayoutInflater mInflater;
    Context context;
    /**
     * Read only while binding; setShowSelect does not refresh, so a change shows once rows are
     * bound again.
     */
    private boolean isShowDelete=false;
    private OnPictureChooseItemClickListener<ImageItem> mOnItemClickListener;
    private final boolean isShowName;

    public PictureChooseAdapter(Context context, List<ImageItem> list,boolean isShowName) {
        this.mList = list;
        this.isShowName=isShowName;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setShowSelect(boolean showSelect) {
        isShowDelete=showSelect;
    }

    public void setOnItemClickListener(OnPictureChooseItemClickListener<ImageItem> listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_picture_choose_local, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every view of every row shares this listener, and the position tag tells which item was hit.
     * For example, tapping the delete icon on row 2 calls onItemDelete(mList.get(2), 2), but only
     * if that item has a path.
     */
    private View.OnClickListener mOnClickListener = view -> {
        if (view.getId() == R.id.ivDelete) {
            // The tag is null until the row has been bound once.
            if (view.getTag() != null && mOnItemClickListener != null) {
                int index = (int) view.getTag();
                ImageItem item = mList.get(index);
                if (!TextUtils.isEmpty(item.getPath())) {
                    mOnItemClickListener.onItemDelete(item, index);
                }
            }
        } else if (view.getId() == R.id.tv_name) {
            if (view.getTag() != null && mOnItemClickListener != null) {
                int index = (int) view.getTag();
                // The boolean tells the listener whether the name (true) or the rest of the row
                // (false) was tapped.
                mOnItemClickListener.onItemClick(mList, index, true);
            }
        } else {
            if (view.getTag() != null && mOnItemClickListener != null) {
                int index = (int) view.getTag();
                mOnItemClickListener.onItemClick(mList, index, false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The last slot is kept for the add placeholder: in a list of four, dropping onto position
        // 3 shows a toast and leaves the order unchanged.
        if (toPosition == mList.size() - 1) {
            ToastUtil.showToast(context, "无法移动到添加按钮");
            return;
        }
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {

    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // Enlarges the dragged row by 5%; onItemClear sets the scale back to 1.
        viewHolder.itemView.setScaleX(1.05f);
        viewHolder.itemView.setScaleY(1.05f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        // Moves don't rebind, so the rows are bound again once the drag ends: the position tags
        // then match mList.
        notifyDataSetChanged();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mCover;
        ImageView ivDelete;
        TextView name;

        public Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            name = itemView.findViewById(R.id.tv_name);
            ivDelete.setOnClickListener(mOnClickListener);
            name.setOnClickListener(mOnClickListener);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(ImageItem item, int position) {
            // All three views carry the position so the shared listener can find the item in
            // mList.
            ivDelete.setTag(position);
            itemView.setTag(position);
            name.setTag(position);
            name.setVisibility(isShowName?View.VISIBLE:View.GONE);
            // When names are on and the item has a crop URL, that URL is shown as the name in
            // basicColor.
            if (NotNull.isNotNull(item.getCropUrl())&&isShowName){
                name.setText(item.getCropUrl());
                name.setTextColor(context.getResources().getColor(R.color.basicColor));
            }
            if (!TextUtils.isEmpty(item.getPath())) {
                if (isShowDelete){
                    ivDelete.setVisibility(View.VISIBLE);
                }else{
                    ivDelete.setVisibility(View.GONE);
                }
                mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A path starting with http (which includes https) is loaded as a URL; any other
                // path is read as a local file.
                if (item.getPath().startsWith("http")){
                    ImageLoader.create(context).load(item.getPath()).into(mCover);
                }else{
                    ImageLoader.create(context).load(new File(item.getPath())).into(mCover);
                }
            } else {
                // an item without a path is the "add picture" placeholder
                Glide.with(context).load(R.mipmap.bg_img_select).into(mCover);
                // The placeholder never shows a name or a delete icon, even when names are on.
                name.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            }
        }
    }
}
