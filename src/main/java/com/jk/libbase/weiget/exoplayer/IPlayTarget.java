/*
 * Contract for a video list item view: its play state, owning container, and hooks for becoming
 * active or inactive.
 */
package com.jk.libbase.weiget.exoplayer;

import android.view.ViewGroup;

/**
 * 若要实现视频的丝滑播放列表，目标View需要实现该接口
 */
public interface IPlayTarget {
       /*获取该View的播放状态*/
     boolean isPlaying();
      ViewGroup getOwner();
      void onActive();
      void inActive();
}
