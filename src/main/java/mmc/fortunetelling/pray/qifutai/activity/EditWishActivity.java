/*
 * Lets the user write or change a wish for one god and submit it to the server. onCreate reads the
 * god, user-god and wish ids from the launching Intent, builds the views, then fills them from the
 * stored Wish and God records and the signed-in user. The title bar's right button checks the
 * text, asks for confirmation and sends it through QifuRepository. WishSubmitCallback blocks
 * repeat submits while a request runs, updates local records on success and returns the result
 * Intent.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import fj.ApiResultParser;
import fj.QifuRepository;

import gc.HttpCallback;
import httpclient.HttpResponse;

import response.ApiResult;

import httperror.HttpError;

import imageloader.ImageLoader;

import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.Wish;
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils;
import mmc.fortunetelling.pray.qifutai.util.NetworkUtils;
import mmc.qifumainview.view.ConfirmDialog;

import oms.mmc.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import td.AccountManager;

public class EditWishActivity extends BaseLingJiActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // 成功加入心愿
    public static final int SUCCESS_CODE = 100;
    // 加入心愿失败
    public static final int FAILURE_CODE = 200;
    // 取消加入
    public static final int CANCEL_CODE = 300;
    public static final int SUCCESS_ADDGOD_CODE = 110;

    /**
     * Each id stays 0 when the Intent lacks its extra.
     */
    private int mGodId = 0;
    private long mUsergodid = 0;
    private int mWishId = 0;
    private String userId = "";

    /**
     * Becomes false as soon as a WishSubmitCallback is created and becomes true again in its
     * onFinish, so the submit button ignores taps while a request is pending.
     */
    private boolean clickable = true;

    /**
     * Text last accepted for submission. On success it is copied into the result Intent and
     * written to the stored Wish.
     */
    private String wishContent = "";

    private Wish mWish;

    private QifuRepository mRequestManager;

    private EditText contentEdit;
    private CheckBox xuyuanCheckbox;
    private ImageView daxianIv;
    private TextView daxianTv;

    private TalvavanUserInFo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mGodId = intent.getIntExtra("godId", 0);
        mUsergodid = intent.getLongExtra("usergodId", 0l);
        mWishId = intent.getIntExtra("wishId", 0);

        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // Any exception is printed and skips the rest of this method's steps.
        try {
            // The stored Wish is found by the user-god id, not by mWishId. With no stored wish the
            // editor starts empty, and any non-empty text counts as new.
            mWish = BuddhaGodUtils.getWish(mUsergodid);
            if (null != mWish) {
                contentEdit.setText(mWish.getContent());
            } else {
                contentEdit.setText("");
            }
            God god = BuddhaGodUtils.getGod(mGodId);
            ImageLoader.getInstance().displayImage(this, god.getUrl(), daxianIv, R.drawable.qifu_qingxian, null);
            String name = BuddhaGodUtils.getGod(mGodId).getName();
            daxianTv.setText(getString(R.string.qifu_wish_text23, name));

            // Without a signed-in user, userId keeps its initial value and is sent as is.
            userInfo = AccountManager.getInstance().getUserInfo();
            if (null != userInfo) {
                userId = userInfo.getUserId();
            }
            mRequestManager = QifuRepository.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setContentView(R.layout.lingji_qifutai_xuyuan_main);
        contentEdit = (EditText) findViewById(R.id.xuyuan_content_edittext);
        xuyuanCheckbox = (CheckBox) findViewById(R.id.xuyuan_checkbox);
        daxianIv = (ImageView) findViewById(R.id.xuyuan_daxian_iv);
        daxianTv = (TextView) findViewById(R.id.xuyuan_daxian_content);
        xuyuanCheckbox.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setupTopTitle(TextView mTopTitle) {
        mTopTitle.setText(R.string.qifu_xuyuan_text11);
    }

    @Override
    protected void setupTopLeftBottom(Button mTopLeftBottom) {
        mTopLeftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setupTopRightBottom(Button mTopReftBottom) {
        mTopReftBottom.setVisibility(View.VISIBLE);
        mTopReftBottom.setTextSize(16);
        mTopReftBottom.setTextColor(Color.parseColor("#D2A871"));
        mTopReftBottom.getPaint().setFakeBoldText(true);
        mTopReftBottom.setText(R.string.qifu_xuyuan_text10);
        mTopReftBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in this order: pending request, network, empty text, then text
                // unchanged from the stored wish. Each failure after the first shows a toast and
                // stops.
                if (!clickable) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(EditWishActivity.this, getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show();
                    return;
                }

                final String content = contentEdit.getText().toString();
                if ("".equals(content)) {
                    wishContent = "";
                    Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip2, Toast.LENGTH_LONG).show();
                    return;
                }
                if (null != mWish && content.equals(mWish.getContent())) {
                    Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip5, Toast.LENGTH_LONG).show();
                    return;
                }
                wishContent = content;

                // Nothing is sent until confirm is pressed. Cancel only closes the dialog, so
                // clickable stays true.
                final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setContentView(R.layout.qifu_xuyuan_dialog);
                TextView textView = (TextView) dialog.findViewById(R.id.xuyuan_text);
                Button confirm = (Button) dialog.findViewById(R.id.xuyuan_confirm_button);
                Button cancel = (Button) dialog.findViewById(R.id.xuyuan_cancel_button);

                textView.setText(R.string.qifu_wish_text18);
                confirm.setText(R.string.qifu_wish_text20);
                cancel.setText(R.string.qifu_wish_text19);

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Creating the WishSubmitCallback clears clickable before the request is
                        // sent. mGodId is sent as a string.
                        mRequestManager.submitWish(mGodId + "", content, mWishId, mUsergodid, userId, new WishSubmitCallback());
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back always reports CANCEL_CODE, including from the title bar's left button, which calls
        // this method.
        setResult(CANCEL_CODE);
        finish();
    }

    /**
     * Wraps one submit: the constructor disables the button and onFinish enables it again.
     * onSuccess and onError report the outcome to the user or the caller.
     */
    private class WishSubmitCallback implements HttpCallback<String> {

        public WishSubmitCallback() {
            clickable = false;
        }

        @Override
        public void onResponse(HttpResponse result) {

        }

        @Override
        public void onSuccess(String result) {
            if (AppConfig.isDebug) {
                StringBuilder sbResult = new StringBuilder();
                sbResult.append("result");
                sbResult.append(result);
            }

            // Only a successful result leads to the JSON step. Otherwise the server code picks the
            // toast, and codes 21009 and 21012 each have their own message.
            ApiResult data = ApiResultParser.parse(result);
            if (data.isSuccess()) {
                try {

                    JSONObject jsonObject = new JSONObject(data.getData());
                    // A missing wishid reads as 0.
                    int wishid = jsonObject.optInt("wishid", 0);

                    // The launching Intent is reused as the result Intent, with the ids and the
                    // submitted text overwritten.
                    Intent _intent = getIntent();
                    _intent.putExtra("wishId", wishid);
                    _intent.putExtra("usergodId", mUsergodid);
                    _intent.putExtra("godId", mGodId);
                    _intent.putExtra("wishContent", wishContent);

                    UserGod userGod = BuddhaGodUtils.getUserGod(mUsergodid);

                    // The stored UserGod gets the returned wish id even when that id is 0.
                    if (null != userGod) {
                        userGod.setWishid(wishid);
                        BuddhaGodUtils.updateUserGod(userGod);
                    }

                    // Only a non-zero wish id sets SUCCESS_CODE and updates the stored Wish. The
                    // activity finishes either way, and without a setResult call the caller
                    // receives the default canceled result.
                    if (wishid != 0) {
                        setResult(SUCCESS_CODE, _intent);

                        ////////////////////////////////////////
                        // 更新Wish数据==================================
                        ////////////////////////////////////////
                        if (mWish != null) {
                            mWish.setContent(wishContent);
                            BuddhaGodUtils.updateWish(mWish);
                        }

                    }
                    finish();
                } catch (JSONException e) {
                    // If the data payload cannot be parsed, the error is only printed and the
                    // activity stays open.
                    e.printStackTrace();
                }
            } else {
                if (data.getCode() == 21009) {
                    Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip3, Toast.LENGTH_LONG).show();
                } else if (data.getCode() == 21012) { // 用户没有请过该神仙
                    Toast.makeText(getActivity(), R.string.qifu_xuyuan_tip4, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onError(HttpError error) {
            Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinish() {
            // Lets the submit button work again once the request has ended.
            clickable = true;
        }
    }
}
