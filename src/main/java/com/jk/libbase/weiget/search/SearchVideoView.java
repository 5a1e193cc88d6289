/*
 * A search-result video tile that inflates view_search_video into itself and fills in a thumbnail,
 * a play count and an optional duration.
 */
package com.jk.libbase.weiget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.weiget.AutoImageView;

public class SearchVideoView extends ConstraintLayout {

    private AutoImageView aivVideo;
    private TextView tvPlayNum;
    private TextView tvPlayTime;

    public SearchVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the three child views exist before setData; the inflated
     * layout is attached to this view.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_search_video, this);
        aivVideo = view.findViewById(R.id.aiv_video);
        tvPlayNum = view.findViewById(R.id.tv_play_num);
        tvPlayTime = view.findViewById(R.id.tv_play_time);
    }

    public void setData(String imageUrl, String playNum, String playTime) {
        aivVideo.setImageUrl(imageUrl);
        // The count is shown as given, for example "12" becomes "12次播放"; a null becomes "null次播放".
        tvPlayNum.setText(String.format("%s次播放", playNum));
        // Duration is parsed as a long and formatted by DateUtil.formatTime; an absent value
        // leaves the previous text in place, and a non-numeric string throws
        // NumberFormatException.
        if (NotNull.isNotNull(playTime)) {
            tvPlayTime.setText(DateUtil.formatTime(Long.parseLong(playTime)));
        }

    }
}
