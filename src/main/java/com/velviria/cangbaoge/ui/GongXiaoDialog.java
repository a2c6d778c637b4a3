/*
 * Builds the effect dialog in code at onCreate. A vertical column gets one ImageView per picture
 * address, each loaded by ImageLoader with a default picture, then the optional close button. The
 * column is wrapped in a ScrollView so a long run of pictures can scroll.
 */
package com.velviria.cangbaoge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velviria.cangbaoge.R;

import imageloader.ImageLoader;

/** The pictures of a goods' effects, one under another, with a close button ([closable]). */
public class GongXiaoDialog extends Dialog {
    private final Activity activity;
    private final String[] urls;
    private final boolean closable;

    public GongXiaoDialog(Activity activity, String[] urls, boolean closable) {
        super(activity);
        this.activity = activity;
        this.urls = urls;
        this.closable = closable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (String url : urls) {
            ImageView image = new ImageView(activity);
            ImageLoader.getInstance().display(activity, url, image, R.drawable.cbg_sp_detail_default);
            column.addView(image);
        }
        // Without the button the dialog still closes through the back key, as a Dialog is
        // cancelable unless told otherwise.
        if (closable) {
            Button close = new Button(activity);
            close.setText(R.string.cbg_close);
            close.setOnClickListener(v -> dismiss());
            column.addView(close);
        }
        // A ScrollView takes a single direct child, hence the one column holding every view.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        setContentView(scroll);
    }
}
