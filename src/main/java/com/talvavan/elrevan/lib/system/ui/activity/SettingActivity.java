/*
 * Builds the app's settings screen. onCreate inflates the layout, attaches this activity as click
 * listener to the rows, and fills in the red-dot tips and the login header. onClick switches on
 * the tapped view's id to open web pages, other activities or router targets, and logs most taps
 * through StatisticsManager. A BroadcastReceiver is registered on the application context in
 * onCreate and unregistered in onDestroy. On a matching login action it re-runs initUserInfo, then
 * refreshes an order record chosen by the login type.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import stat.ZiWeiStatIds;

import user.UserManager;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.base.core.ElreVanBaseApplication;
import oms.mmc.fortunetelling.independent.ziwei.ActionBarBrower;
import oms.mmc.fortunetelling.independent.ziwei.XueTangActivity;
import oms.mmc.fortunetelling.independent.ziwei.YunChengSettingActivity;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.util.ElreVanDebugUtil;
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanPageIds;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.RedDotRecorder;
import oms.mmc.fu.manage.DadeOrderRecordHelper;
import oms.mmc.fu.order.FuOrderHelper;
import oms.mmc.fortune.utils.LingFuNavigator;
import oms.mmc.util.ContextUtil;
import oms.mmc.util.AppConfig;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.NewController;
import oms.mmc.widget.NewTextView;

import gmrouter.ElreVanGmRouter;
import router.PageJumper;
import vip.VipChecker;

/**
 * The hosting Application must implement VipChecker, because onCreate and two onClick branches
 * cast the application object to it.
 */
public class SettingActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    private ImageView avatarIv;
    private TextView nicknameTv;
    /**
     * Set in onCreate and null before that; the about and disclaimer branches of onClick read
     * isGmVersion from it to choose the URL.
     */
    private VipChecker app;
    private EditText mTestEditText;
    private Button btn_text_go;
    private LinearLayout mLl_Test;
    /**
     * Badge controllers for the order and online rows. initRedDot fills them, and onClick hides
     * their tip right after the row is tapped.
     */
    private NewController mOrderNewController;
    private NewController mZaixianNewController;
    private NewController mDadeController;

    /**
     * onActivityResult acts on this code only when it comes back with RESULT_OK.
     */
    private final int GO_BUY_ALL_REQUEST_CODE = 1001;

    /**
     * Runs after setContentView because it looks up views. When RedDotRecorder has no record for
     * the time/click key pair, the tip is swapped for a transparent drawable; when a record
     * exists, the layout's tip is left as is. The key pairs must match the ones onClick saves for
     * the same rows.
     */
    private void initRedDot() {
        NewTextView textView = findViewById(R.id.elrevan_plug_setting_order_tv);
        mOrderNewController = textView.getNewController();

        if (!RedDotRecorder.hasRecord(this, "setting_order_time", "setting_order_click")) {
            mOrderNewController.setTipDrawable(R.drawable.oms_mmc_transparent);
        }

        NewTextView textViewZaixian = findViewById(R.id.elrevan_plug_settin_zaixian_tv);
        mZaixianNewController = textViewZaixian.getNewController();

        if (!RedDotRecorder.hasRecord(this, "setting_zaixian_time", "setting_zaixian_click")) {
            mZaixianNewController.setTipDrawable(R.drawable.oms_mmc_transparent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 26 up the receiver is registered as not exported, so only this app and the
        // system can deliver to it; older versions use the two-argument overload. It is registered
        // on the application context, so onDestroy has to unregister it or the receiver outlives
        // this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ElreVanBaseApplication.getInstance().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ElreVanBaseApplication.getInstance().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"));
        }
        setContentView(R.layout.elrevan_plug_activity_setting);
        setBarTitle(R.string.elrevan_plug_top_right_more);
        avatarIv = findViewById(R.id.iv_avatar);
        nicknameTv = findViewById(R.id.tv_nickname);
        findViewById(R.id.elrevan_login).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_order).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_online_order).setOnClickListener(this);
        mTestEditText = findViewById(R.id.ed_text);
        mLl_Test = findViewById(R.id.ll_test);
        btn_text_go = findViewById(R.id.btn_text_go);

        // The URL test row is shown only in debug builds; in release it is hidden, although
        // btn_text_go still gets its listener below.
        if (AppConfig.isDebug) {
            mLl_Test.setVisibility(View.VISIBLE);
        } else {
            mLl_Test.setVisibility(View.GONE);
        }

        findViewById(R.id.elrevan_plug_setting_about_us).setOnClickListener(this);
        // isGm comes from the base activity. The feedback row is hidden in that case but still
        // receives the listener on the next line.
        if (isGm) {
            findViewById(R.id.elrevan_plug_setting_feelback).setVisibility(View.GONE);
        }
        findViewById(R.id.elrevan_plug_setting_feelback).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_main_zhe).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_notify).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_pinfen).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_zaixian).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_xuetang).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_main_shouhou).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_description).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_order_jieyi).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_order_dade).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_order_qfmd).setOnClickListener(this);
        findViewById(R.id.elrevan_plug_setting_order_cbg).setOnClickListener(this);
        btn_text_go.setOnClickListener(this);
        // This cast must happen before any click is handled, since onClick dereferences app.
        app = (VipChecker) getMMCApplication();
        // These run after every findViewById above because they write to avatarIv and nicknameTv
        // and read the row controllers.
        initRedDot();
        initUserInfo();
        initWeChat();
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), ZiWeiStatIds.SETTING_PAGE, ZiWeiStatIds.SETTING_PAGE_SHOW);
    }

    private void initWeChat() {
        ElreVanGmRouter.getInstance();
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * A new Intent is built for every tap but is only used by the browser branches, which pass the
     * title extra to ActionBarBrower. An id that matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.elrevan_plug_setting_about_us) {
            intent.putExtra("title", getString(R.string.elrevan_plug_setting_about_us));
            String url;
            // The GM version gets the zh-tw variant of the about page; otherwise the plain page
            // opens.
            if (app.isGmVersion()) {
                url = "https://m.elrevan-app.example/Index/aboutus?lang=zh-tw";
            } else {
                url = "https://m.elrevan-app.example/Index/aboutus";
            }
            ActionBarBrower.goBrowser(this, url, intent);
        } else if (id == R.id.elrevan_plug_setting_dashi) {
            intent.putExtra("title", getString(R.string.elrevan_plug_setting_qingsuan));
            ActionBarBrower.goBrowser(this, "http://m.qingsuan.example/Qinsuan/index2", intent);
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_QINGSUAN, ElreVanPageIds.SETTING_QINGSUAN_CLICK);
        } else if (id == R.id.elrevan_plug_setting_xuetang) {
            startActivity(new Intent(this, XueTangActivity.class));
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_XUETANG, ElreVanPageIds.SETTING_XUETANG_CLICK);
        } else if (id == R.id.elrevan_plug_setting_feelback) {
            if (app.isGmVersion()) {
                ContextUtil.openFeedback(v.getContext(), getString(R.string.elrevan_plug_app_name));
            }
        } else if (id == R.id.elrevan_plug_setting_main_zhe) {
            intent.putExtra("title", getString(R.string.elrevan_plug_setting_main_zhe));
            String url;
            if (app.isGmVersion()) {
                url = "https://m.elrevan-app.example/Index/pronouncement?lang=zh-tw";
            } else {
                url = "https://m.elrevan-app.example/Index/pronouncement";
            }
            ActionBarBrower.goBrowser(this, url, intent);
        } else if (id == R.id.elrevan_plug_setting_notify) {
            startActivity(new Intent(this, YunChengSettingActivity.class));
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_NOTIFY, ElreVanPageIds.SETTING_NOTIFY_CLICK);
        } else if (id == R.id.elrevan_plug_setting_pinfen) {
            // The GM version opens the store listing for the package name given here; other
            // versions hand off to ContextUtil.openMarket.
            if (((VipChecker) getActivity().getApplication()).isGmVersion()) {
                ContextUtil.openGooglePlay(getActivity(), "oms.mmc.fortunetelling.gmpay.lingdongziwei2");
            } else {
                ContextUtil.openMarket(getActivity());
            }
        } else if (id == R.id.elrevan_plug_setting_zaixian) {
            VipChecker vipChecker = (VipChecker) getActivity().getApplication();
            openOnlineGM();

            // Saves the same key pair that initRedDot checks, then hides the tip immediately so
            // the badge changes without recreating the screen.
            RedDotRecorder.saveRecord(this, "setting_zaixian_time", "setting_zaixian_click");
            mZaixianNewController.setTipDrawable(R.drawable.oms_mmc_transparent);
        } else if (id == R.id.elrevan_plug_setting_order) {
            startActivity(new Intent(this, ElreVanOrderActivity.class));

            RedDotRecorder.saveRecord(this, "setting_order_time", "setting_order_click");
            mOrderNewController.setTipDrawable(R.drawable.oms_mmc_transparent);
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_ORDER, ElreVanPageIds.SETTING_ORDER_CLICK);
        } else if (id == R.id.elrevan_plug_setting_main_shouhou) {

            // Support opens in WebBrowserActivity with params from ElreVanDebugUtil rather than
            // ActionBarBrower, so no title extra is passed.
            WebIntentParams params = ElreVanDebugUtil.createWebParams(true);
            params.setUrl("https://support.example/client?k=YOUR_QIYU_APP_KEY&wp=1&qtype=34066");
            WebBrowserActivity.goBrowser(this, params);
        } else if (id == R.id.elrevan_plug_setting_description) {
            startActivity(new Intent(this, ElrevanVersionActivity.class));
        } else if (id == R.id.elrevan_plug_setting_online_order) {
            startActivity(new Intent(this, OnlineOrderActivity.class));
        } else if (id == R.id.elrevan_login) {
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_LOGIN, ElreVanPageIds.SETTING_LOGIN_CLICK);
            openLoginActivity();
        } else if (id == R.id.btn_text_go) {
            // Whitespace-only input trims to "" and stops at the toast below. For example, "  "
            // never reaches WebBrowserActivity.
            String trim = mTestEditText.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                MessageToast.show(this, "请输入具体内容");
                return;
            }
            WebIntentParams params = ElreVanDebugUtil.createWebParams(true);
            params.setUrl(trim);
            WebBrowserActivity.goBrowser(this, params);
        } else if (id == R.id.elrevan_plug_setting_order_dade) {
            LingFuNavigator.openDadeOrders(this);
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_DADE, ElreVanPageIds.SETTING_DADE_CLICK);
        } else if (id == R.id.elrevan_plug_setting_order_qfmd) {
            PageJumper.INSTANCE.open(this, "");
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.SETTING_QFMD, ElreVanPageIds.SETTING_QFMD_CLICK);
        }
    }


    // 在线客服
    private void openOnlineGM() {
        ElreVanDebugUtil.createWebParams(true);
        // The router singleton does the opening and is given this activity as its context.
        ElreVanGmRouter.getInstance().openOnlineGm(this);
    }

    /**
     * Logged-in users go to the user center, with a separate stats event; everyone else goes to
     * the login flow. The header is updated later by the receiver, not here.
     */
    private void openLoginActivity() {
        if (UserManager.getInstance().isLogin()) {
            StatisticsManager.Companion.getInstance().onEvent(this, ZiWeiStatIds.SETTING_USER_CENTER, ZiWeiStatIds.SETTING_USER_CENTER_CLICK);
            UserManager.getInstance().getLoginHandler().openUserCenter(getActivity(), false);
        } else {
            UserManager.getInstance().getLoginHandler().goLogin(getActivity());
        }
    }

    /**
     * First logs the login state as the string "true" or "false". A logged-out user gets the
     * default avatar and the login hint, and the method returns. A logged-in user whose info
     * object is null leaves both views unchanged.
     */
    private void initUserInfo() {
        boolean login = UserManager.getInstance().isLogin();
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), ZiWeiStatIds.SETTING_LOGIN_STATUS, String.valueOf(login));
        if (!login) {
            avatarIv.setImageResource(R.drawable.elrevan_plug_male);
            nicknameTv.setText(R.string.elrevan_plug_setting_login_tips);
            return;
        }
        TalvavanUserInFo userInFo = UserManager.getInstance().getUserInfo();
        if (userInFo != null) {
            // Only the bundled male drawable is set here, and only when the avatar value is
            // non-empty; an empty value leaves the current image.
            if (!TextUtils.isEmpty(userInFo.getAvatar())) {
                avatarIv.setImageResource(R.drawable.elrevan_plug_male);
            }

            String nickName = userInFo.getNickName();
            // A null nickname shows as empty text, since TextView treats null as an empty string.
            nicknameTv.setText(nickName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow logs the back event before finishing. Any other item goes to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            unEvent();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void unEvent() {
        StatisticsManager.Companion.getInstance().onEvent(this, ZiWeiStatIds.SETTING_BACK, ZiWeiStatIds.SETTING_BACK_CLICK);
    }

    // 登录状态变化时刷新用户信息和订单记录
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // A null intent is dropped before any extra is read.
            if (data == null) {
                return;
            }

            String talvavanLoginPkg = data.getStringExtra("talvavan_login_pkg");
            // Broadcasts with a missing talvavan_login_pkg, or one naming another package, are
            // ignored.
            if (TextUtils.isEmpty(talvavanLoginPkg) || !talvavanLoginPkg.equals(context.getPackageName())) {
                return;
            }

            // The header is refreshed for every accepted broadcast, before the type-specific order
            // refresh below.
            refreshUserInfo(SettingActivity.this);
            // The type defaults to 0 when the extra is absent, and 0 matches no branch, so only
            // the header is refreshed. Types 1 and 3 reload the Dade order record, and type 2
            // refreshes the Fu orders; any other value does nothing more.
            int talvavanLoginType = data.getIntExtra("talvavan_login_type", 0);
            if (talvavanLoginType == 1 || talvavanLoginType == 3) {
                DadeOrderRecordHelper.INSTANCE.getV3DaDe(SettingActivity.this);
            } else if (talvavanLoginType == 2) {
                FuOrderHelper.refresh(SettingActivity.this);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first. Only code 1001 with RESULT_OK opens the home
        // screen with fromBuyAll set to true; a cancelled result or any other code is ignored.
        if (requestCode == GO_BUY_ALL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, ElreVanHomeActivity.class);
            intent.putExtra("fromBuyAll", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same application context used in onCreate, and does so before
        // super.onDestroy so the receiver stops before this activity is torn down.
        if (mReceiver != null) {
            ElreVanBaseApplication.getInstance().unregisterReceiver(mReceiver);
        }

        super.onDestroy();
    }

    /**
     * Lets the anonymous receiver call the private initUserInfo on a given activity. It writes to
     * views, so it must run on the main thread, which is where registerReceiver delivers
     * broadcasts when no Handler is given.
     */
    static void refreshUserInfo(SettingActivity settingActivity) {
        settingActivity.initUserInfo();
    }
}
