/*
 * Base activity for desktop notice dialogs, which subclasses fill in through template hooks.
 * onCreate calls requestAds(false), sets the subclass layout and caches the shared OK button, top
 * image and title block. It then calls initData before initView and logs a show event named after
 * getDialogTitle. Cancel logs a close event and finishes. OK logs an open event, runs
 * dealWithOkBtn and then finishes. changeIconPosition runs on resume and again whenever the window
 * gains focus.
 */
package com.velviria.almanac.base.desktopnotify;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.activity.AlcBaseActivity;

import analytics2.EventTracker;

public abstract class DesktopNotifyBaseDialog extends AlcBaseActivity {
    protected TextView alc_desktop_ok_btn;
    protected ImageView imageTop;
    protected LinearLayout linearLayoutTitle;


    /**
     * Worked example: with an image 300px tall and a title block 90px tall, the top margin is 300
     * - 30 = 270px, so the title overlaps the bottom of the image by a third of its own height.
     */
    protected void changeIconPosition() {
        if (linearLayoutTitle != null && imageTop != null) {
            float llLayoutHeight = linearLayoutTitle.getHeight();
            int imageHeight = imageTop.getHeight();
            // New RelativeLayout params replace the ones from XML, so the title's parent must be a
            // RelativeLayout, and any XML rules or margins on the title are lost.
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //图片高度 - 文字高度1/3
            float param = imageHeight - llLayoutHeight / 3f;
            // The cast truncates toward zero, so 269.7 becomes 269.
            layoutParams.setMargins(0, (int) param, 0, 0);
            linearLayoutTitle.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(getLayoutId());
        alc_desktop_ok_btn = findViewById(R.id.alc_desktop_ok_btn);
        imageTop = findViewById(R.id.alc_desktop_top_img);
        linearLayoutTitle = findViewById(R.id.alc_desktop_icon_ll);
        // Subclasses can rely on initData having run before initView.
        initData();
        initView();
        // Show, close and open events share one label prefix, getDialogTitle, and differ only in
        // their suffix.
        EventTracker.onDesktopNotifyDialog(this, getDialogTitle() + "_展示");

        findViewById(R.id.alc_desktop_cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onDesktopNotifyDialog(getActivity(), getDialogTitle() + "_关闭");
                finish();
            }
        });

        findViewById(R.id.alc_desktop_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onDesktopNotifyDialog(getActivity(), getDialogTitle() + "_打开");
                dealWithOkBtn();
                // finish runs even when dealWithOkBtn opens nothing.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first layout pass both heights can still be 0, which gives a margin of 0; the
        // focus callback repeats the work once sizes are real.
        changeIconPosition();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus leaves the current position unchanged.
        if (hasFocus) {
            changeIconPosition();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void dealWithOkBtn();

    protected abstract String getDialogTitle();
}
