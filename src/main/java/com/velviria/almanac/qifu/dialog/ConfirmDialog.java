/*
 * Confirmation dialog with two buttons. The constructor stores the title and content, and onCreate
 * inflates the layout and fills them in. The listener given to setListener is called only by the
 * left button, after the dialog is dismissed.
 */
package com.velviria.almanac.qifu.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import oms.mmc.util.SafeClickListener;

public class ConfirmDialog extends BaseDialog {
    private Activity activity;
    private String title;
    private String content;

    private SafeClickListener listener;

    public ConfirmDialog(Activity context, String title, String content) {
        super(context);
        this.title = title;
        this.activity = context;
        this.content = content;
    }

    public void setListener(SafeClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_plug_dialog_change_deng);

        // When the title or content is null or empty, the layout's default text stays.
        if (!TextUtils.isEmpty(title))
            ((TextView) findViewById(R.ViewIds.tv_title)).setText(title);
        if (!TextUtils.isEmpty(content))
            ((TextView) findViewById(R.ViewIds.tv_content)).setText(content);

        // The dialog is dismissed first and then the listener is called with the clicked view.
        // With no listener set, the click only closes the dialog.
        findViewById(R.ViewIds.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        // The right button always just dismisses and never reaches the listener.
        findViewById(R.ViewIds.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
