/*
 * Splits FaceUtil's face list into pages of PAGE_SIZE faces. Each page is a RecyclerView grid of
 * COLUMNS columns driven by ImChatFaceAdapter, which appends its own delete cell. Every page sends
 * clicks to the one shared listener. Pages are built when the pager asks for them and removed from
 * the container when it drops them.
 */
package com.jk.libbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.jk.libbase.utils.FaceUtil;

import java.util.List;

/**
 * 表情面板分页：每页 3 行 7 列，20 个表情加一个删除键。
 */
public class ImChatFacePagerAdapter extends PagerAdapter {

    private static final int COLUMNS = 7;
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final ImChatFaceAdapter.OnFaceClickListener listener;
    private final List<String> faces = FaceUtil.getFaceList();

    public ImChatFacePagerAdapter(Context context, ImChatFaceAdapter.OnFaceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 45 faces give (45 + 19) / 20 = 3 pages, the last holding 5 faces; an
        // empty list gives 0 pages.
        return (faces.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        int from = position * PAGE_SIZE;
        // Clamps the last page to the list end; with 45 faces, page 2 covers indexes 40 to 44.
        int to = Math.min(from + PAGE_SIZE, faces.size());
        // subList is a view backed by faces, so each page reads the shared list rather than a
        // separate copy.
        recyclerView.setAdapter(new ImChatFaceAdapter(context, faces.subList(from, to), listener));
        container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
