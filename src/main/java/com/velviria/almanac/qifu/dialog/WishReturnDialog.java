/*
 * Dialog that lets the user choose how much fude to give for a wish and submits it with rateWish.
 * Four radio buttons set the amount to 0, 888, 1888 or 8888, and the confirm button checks the
 * user's score first. If the score is too low it opens the score screen; otherwise it shows a
 * loading dialog and sends user, target, amount and wish ids. When the response envelope succeeds
 * and its data has status true, it deletes the wish locally, passes the amount divided by ten and
 * rounded to the listener, and closes. Callers set the target id, wish id, content and listener
 * before the user confirms.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velviria.almanac.base.ext.UiExtKt;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.activity.UserScoreActivity;
import com.velviria.almanac.qifu.util.LoadingDialog;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.StatReporter;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;

import error.ErrorInfo;

import response.ApiResult;

import org.json.JSONObject;

import user.UserManager;

/**
 * 返愿
 * 
 */
public class WishReturnDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    /**
     * Starts at 888 to agree with the 888 radio button that bindViews checks.
     */
    private int fudeAmount = 888;
    private long targetId;
    private long wishId;
    private String userId;
    private ResultListener resultListener;
    private WishApiClient wishRequester;
    private LoadingDialog loadingHelper;
    private RadioClickListener radioClickListener;
    private TextView contentText;
    private RadioButton freeFudeButton;
    private RadioButton fude8Button;
    private RadioButton fude18Button;
    private RadioButton fude88Button;

    public WishReturnDialog(Context context, WishApiClient wishRequester) {
        super(context, R.style.qifu_peace_dialog);
        // Runs before the fields below are set, so the layout and views are bound during
        // construction and setContent works right after it.
        initViews();
        this.context = context;
        this.wishRequester = wishRequester;
        // Always null in a new instance, so a LoadingDialog is always created here.
        if (this.loadingHelper == null) {
            this.loadingHelper = new LoadingDialog(context);
        }
        // With no logged-in user, userId stays null and is still passed to rateWish.
        TalvavanUserInFo userInFo = UserManager.getInstance().getUserInfo();
        if (userInFo != null) {
            this.userId = userInFo.getUserId();
        }

    }

    private void initViews() {
        // Created before bindViews so the radio buttons get a non-null listener.
        if (radioClickListener == null) {
            radioClickListener = new RadioClickListener();
        }

        setContentView(R.layout.qifu_xisui_dialog);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.ViewIds.qifu_xisui_homert).setOnClickListener(this);
        findViewById(R.ViewIds.qifu_xisui_back_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击背景的时候阻击事件继续传递
            }
        });
        findViewById(R.ViewIds.qifu_xisui_sure_btn).setOnClickListener(this);

        contentText = findViewById(R.ViewIds.qifu_xisui_content_tv);
        freeFudeButton = findViewById(R.ViewIds.qifu_xisui_freefubi_rbtn);
        fude8Button = findViewById(R.ViewIds.qifu_xisui_8fubi_rbtn);
        fude18Button = findViewById(R.ViewIds.qifu_xisui_18fubi_rbtn);
        fude88Button = findViewById(R.ViewIds.qifu_xisui_88fubi_rbtn);
        freeFudeButton.setOnClickListener(radioClickListener);
        fude8Button.setOnClickListener(radioClickListener);
        fude18Button.setOnClickListener(radioClickListener);
        fude88Button.setOnClickListener(radioClickListener);
        // Pre-checked to match the default amount of 888.
        fude8Button.setChecked(true);
    }

    /**
     * Clears all four options so the listener can check exactly one afterwards.
     */
    private void uncheckAll() {
        freeFudeButton.setChecked(false);
        fude8Button.setChecked(false);
        fude18Button.setChecked(false);
        fude88Button.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the confirm button use this listener, so the else branch is the
        // confirm path.
        if (v.getId() == R.ViewIds.qifu_xisui_homert) {
            if (isShowing()) {
                dismiss();
            }
        } else {
            StatReporter.onEvent("\u6211\u7684\u7948\u798f_\u8fd8\u613f_\u968f\u7f18\uff1av1024_myqifu_haiyuan_suiyuan");
            submitWish();
        }
    }

    private class RadioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            uncheckAll();
            // Each branch sets the amount, checks its own button and reports its own event.
            if (id == R.ViewIds.qifu_xisui_freefubi_rbtn) {// 免费
                fudeAmount = 0;
                freeFudeButton.setChecked(true);
                StatReporter.onEvent("\u6211\u7684\u7948\u798f_\u8fd8\u613f_\u514d\u8d39\uff1av1024_myqifu_haiyuan_free");
            } else if (id == R.ViewIds.qifu_xisui_8fubi_rbtn) {// 888福币
                fudeAmount = 888;
                fude8Button.setChecked(true);
                StatReporter.onEvent("\u6211\u7684\u7948\u798f_\u8fd8\u613f_888\u798f\u5e01\uff1av1024_myqifu_haiyuan_888");
            } else if (id == R.ViewIds.qifu_xisui_18fubi_rbtn) {// 1888福币
                fudeAmount = 1888;
                fude18Button.setChecked(true);
                StatReporter.onEvent("\u6211\u7684\u7948\u798f_\u8fd8\u613f_1888\u798f\u5e01\uff1av1024_myqifu_haiyuan_1888");
            } else {// 8888福币
                StatReporter.onEvent("\u6211\u7684\u7948\u798f_\u8fd8\u613f_8888\u798f\u5e01\uff1av1024_myqifu_haiyuan_8888");
                fudeAmount = 8888;
                fude88Button.setChecked(true);
            }
            new StringBuilder().append("btn:   fudevalue  ").append(fudeAmount);
        }
    }

    private void submitWish() {

        UserManager manager = UserManager.getInstance();
        // Skipped when there is no user info, so the request goes out anyway. With a score of 500
        // and 888 chosen, for example, it opens UserScoreActivity and sends nothing.
        if (manager.getUserInfo() != null &&
                manager.getUserInfo().getScore() < fudeAmount) {
            showToast(R.string.qifu_backwish_nofubi);
            Intent intent = new Intent(getContext(), UserScoreActivity.class);
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return;
        }

        // Both callbacks hide it again when the request ends.
        this.loadingHelper.show();
        this.wishRequester.rateWish(this.userId, this.targetId, this.fudeAmount, this.wishId,
                new NoopResponseCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // A failed envelope closes the dialog with a failure toast. A false status
                        // in the data keeps it open with the same toast.
                        ApiResult parseResponse = ResponseParser.parseResponse(content);
                        try {
                            boolean success = parseResponse.isSuccess();
                            if (success) {
                                String responseData = parseResponse.getData();
                                // Null or malformed data throws here and is caught below, which
                                // shows the failure toast.
                                JSONObject json = new JSONObject(responseData);
                                success = json.optBoolean("status");
                                if (success) {
                                    // The local wish row is removed before the listener is told.
                                    QifuDatabase.deleteWishById(wishId);
                                    if (resultListener != null) {
                                        // 888 / 10.0 = 88.8 rounds to 89; 1888 gives 189, 8888
                                        // gives 889, and 0 gives 0.
                                        int data = Math.round(fudeAmount / 10.0f);
                                        resultListener.onResult(data);
                                    }
                                    WishReturnDialog.this.dismiss();

                                    MobclickAgent.onEvent(WishReturnDialog.this.getContext(), "V550_qifu_huanyuan",
                                            "\u559c\u968f\u8fd8\u613f\uff1a " + fudeAmount);
                                } else {
                                    WishReturnDialog.this.showToast(R.string.qifu_backwish_fail);
                                }
                            } else {
                                WishReturnDialog.this.dismiss();
                                WishReturnDialog.this.showToast(R.string.qifu_backwish_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WishReturnDialog.this.showToast(R.string.qifu_backwish_fail);
                        }
                        loadingHelper.hide();
                    }

                    @Override
                    public void onError(ErrorInfo msg) {
                        loadingHelper.hide();
                        WishReturnDialog.this.showToast(R.string.qifu_backwish_fail);
                    }
                });
    }

    @Override
    public void applyWindowStyle() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window fills its parent in both directions.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(attributes);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    /**
     * Null or empty content becomes an empty string inside the format, so the template text still
     * shows.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (contentText != null) {
            contentText.setText(String.format(UiExtKt.getString2(R.string.qifu_xisui_diaolog_content), content));
        }

    }

    /**
     * The boxed Long is unboxed into the long field, so the argument must not be null.
     */
    public void setWishId(Long wishId) {
        this.wishId = wishId;
    }

    /**
     * Receives the rounded tenth of the chosen amount after a successful submit.
     */
    public interface ResultListener {
        void onResult(long fubibi);
    }

}
