/*
 * Keeps one PageListPlay per video URL in a static map and shares one cached media source factory
 * across all of them. get creates and stores a player on the first request for a URL and returns
 * that same instance afterwards; release removes and frees it, so a later get builds a new one.
 * createMediaSource builds progressive sources that read through a disk cache in the app cache
 * directory and fetch over HTTP on a miss.
 */
package com.jk.libbase.weiget.exoplayer;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.jk.libbase.global.AppGlobals;

import java.util.HashMap;

/**
 * ExoPlayer播放器常规封装和管理
 */

public class PageListPlayManager {
    private static final ProgressiveMediaSource.Factory mediaSourceFactory;

    static {
        Application application = AppGlobals.getApplication();
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(Util.getUserAgent(application, application.getPackageName()));
        // The evictor caps the cache at 200 * 1024 * 1024 = 209,715,200 bytes, dropping the least
        // recently used content beyond that.
        SimpleCache simpleCache = new SimpleCache(application.getCacheDir(), new LeastRecentlyUsedCacheEvictor(200 * 1024 * 1024));
        // Long.MAX_VALUE as the maximum cache file size keeps each cached stream in one file
        // instead of splitting it.
        CacheDataSinkFactory sinkFactory = new CacheDataSinkFactory(simpleCache, Long.MAX_VALUE);
        // Reads try the cache first, fall back to the HTTP factory on a miss, and are written back
        // through the sink; FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the
        // same cached range rather than bypassing the cache.
        CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(simpleCache, factory, new FileDataSourceFactory(), sinkFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE, null);

        mediaSourceFactory = new ProgressiveMediaSource.Factory(cacheFactory);

    }

    public static MediaSource createMediaSource(String url) {
        return mediaSourceFactory.createMediaSource(Uri.parse(url));
    }

    /**
     * Keyed by the exact URL string, so two spellings of the same address get separate players.
     */
    private static HashMap<String, PageListPlay> sPageListPlayHashMap = new HashMap<>();

    public static PageListPlay get(String videoUrl) {
        PageListPlay pageListPlay = sPageListPlayHashMap.get(videoUrl);
        if (pageListPlay == null) {
            pageListPlay = new PageListPlay();
            sPageListPlayHashMap.put(videoUrl, pageListPlay);
        }
        return pageListPlay;
    }

    /**
     * Removing before releasing means a failing release still leaves no stale entry for this URL.
     */
    public static void release(String videoUrl) {
        PageListPlay pageListPlay = sPageListPlayHashMap.remove(videoUrl);
        if (pageListPlay != null) {
            pageListPlay.release();
        }
    }



}
