/*
 * Dialog shown after a god has been consecrated. onCreate inflates the layout, sets the title,
 * formats the optional tip into the bottom line, and loads imageUrl into the picture. The know
 * button reports a statistic and then dismisses.
 */
package com.velviria.almanac.qifu.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.util.StatReporter;
import com.velviria.almanac.util.ImageLoadUtils;

import oms.mmc.util.SafeClickListener;

/**
 * 供奉神明成功弹窗
 */
public class ConsecrateSuccessDialog extends BaseDialog {

    private Activity activity;
    private String title;
    private String imageUrl;
    private String tipText;
    private SafeClickListener listener;

    public ConsecrateSuccessDialog(Activity activity, String title, String imageUrl, String tipText) {
        super(activity);
        this.title = title;
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.tipText = tipText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set below without any empty check, so a null title leaves the view with
        // empty text.
        setContentView(R.layout.lingji_plug_dialog_consecreate);

        ((TextView) findViewById(R.ViewIds.tv_title)).setText(title);
        // tipText fills the lj_plug_format_gf_success format string. For example, a tip "X" gives
        // that format with "X" inserted. When tipText is null or empty, the bottom tip keeps its
        // layout text.
        if (!TextUtils.isEmpty(tipText))
            ((TextView) findViewById(R.ViewIds.tv_bottom_tip)).setText(getFormattedString(R.string.lj_plug_format_gf_success,tipText));

        // The transparent color resource is passed as the third argument to the image loader.
        ImageLoadUtils.loadImageInto(imageUrl, (ImageView) findViewById(R.ViewIds.iv_source), R.color.oms_mmc_transparent);

        findViewById(R.ViewIds.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before dismissing, so every confirm click is counted.
                StatReporter.onEvent("明灯_灯_供奉神明成功确认：v1024_galmerio_gongfeng_ok");
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
    }


}
