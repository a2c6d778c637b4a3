/*
 * Login prompt dialog. The constructor sets the content view and finds the views at once, so the
 * text and listeners can be set before show. The login and cancel buttons do only what the
 * caller's listeners do. Touching outside the dialog does not close it.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

public class LoginScoreDialog extends BaseDialog {
    private Button loginButton;
    private ImageView cancelButton;
    private TextView scoreText;


    public LoginScoreDialog(Context context) {
        super(context);
        setContentView(R.layout.qifutai_score_login_dialog);
        setCanceledOnTouchOutside(false);
        loginButton = (Button) findViewById(R.ViewIds.lingji_dialog_login);
        cancelButton = (ImageView) findViewById(R.ViewIds.lingji_dialog_cancel);
        scoreText = (TextView) findViewById(R.ViewIds.lingji_score_login_text);
        // Starts with the qifu_gongfeng_dialog_text11 text, which setScoreText can replace.
        setScoreText(context.getString(R.string.qifu_gongfeng_dialog_text11));
    }

    public void setScoreText(String scoreText) {
        this.scoreText.setText(scoreText);
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        // Until a listener is set, tapping the cancel image does nothing; the back key can still
        // cancel.
        cancelButton.setOnClickListener(onClickListener);
    }

    public void setLoginListener(View.OnClickListener onClickListener) {
        loginButton.setOnClickListener(onClickListener);
    }

}
