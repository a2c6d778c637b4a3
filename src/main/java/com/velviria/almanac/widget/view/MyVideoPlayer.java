/*
 * Video player view that keeps all of StandardGSYVideoPlayer's behavior but inflates the
 * widget_layout_video layout through getLayoutId.
 */
package com.velviria.almanac.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velviria.almanac.widget.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyVideoPlayer extends StandardGSYVideoPlayer {

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_layout_video;
    }
}
