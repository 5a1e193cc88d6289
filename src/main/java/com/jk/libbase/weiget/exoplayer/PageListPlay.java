/*
 * Bundles one ExoPlayer instance with the two views that show and control it. The constructor
 * builds the player from the application context and default components, inflates a container
 * holding a PlayerView plus a separate control view, and attaches the player to both.
 * switchPlayerView moves the picture between the built-in PlayerView and another one. release
 * stops and frees the player and detaches both views, leaving the player and both view fields
 * null, so switchPlayerView must not be called afterwards.
 */
package com.jk.libbase.weiget.exoplayer;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;

/**
 * ExoPlayer播放器常规封装和管理
 */
public class PageListPlay {
    public SimpleExoPlayer exoPlayer;
    public RelativeLayout content;
    public PlayerControlView controlView;
    public String playUrl;
    public PlayerView playerView;

    public PageListPlay() {
        Application context = AppGlobals.getApplication();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        //轨道选取管理者
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        //指定控件的最大缓存
        DefaultLoadControl loadControl = new DefaultLoadControl();

        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, loadControl);

        // 创建视频承载view
        content = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_exo_player_view, null, false);
        // playerView lives inside content, so adding content to a layout places the video;
        // controlView is inflated on its own and has no parent until a caller adds it.
        playerView = content.findViewById(R.id.player_view);

        //创建视频控制view
        controlView = (PlayerControlView) LayoutInflater.from(context).inflate(R.layout.layout_exo_player_contorller_view, null, false);

        // The same player feeds the picture view and the control view, so the controls act on what
        // is shown.
        playerView.setPlayer(exoPlayer);
        controlView.setPlayer(exoPlayer);
    }

    /**
     * Pauses, stops with a reset, and frees the player before nulling it; the null checks make a
     * second call do nothing.
     */
    public void release() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop(true);
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }

       if (controlView !=null){
           controlView.setPlayer(null);
           controlView.removeVisibilityListener(null);
           controlView = null;
       }
    }

    /**
     * 修改全屏和小窗切换时视频画面的切换
     *
     * @param playTarget
     * @param isRecovery
     */
    public void switchPlayerView(PlayerView playTarget, boolean isRecovery) {
        // isRecovery true gives the player to playTarget and detaches the built-in view; false
        // gives it back to the built-in view and detaches playTarget, so after each call exactly
        // one of the two views renders.
        playerView.setPlayer(isRecovery ? null : exoPlayer);
        playTarget.setPlayer(isRecovery ? exoPlayer : null);
    }



}
