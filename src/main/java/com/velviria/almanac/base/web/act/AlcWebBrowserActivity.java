package com.velviria.almanac.base.web.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.web.WebImageLongPressHandler;
import com.velviria.almanac.base.web.WebJavascript;
import com.velviria.almanac.base.web.WebJavascriptImpl;
import com.velviria.almanac.system.CityResultLauncher;

import oms.mmc.web.FileChooserChromeClient;
import oms.mmc.web.PayWebActivity;
import oms.mmc.web.UrlOverrideWebViewClient;
import oms.mmc.web.WebIntentParams;
import user.UserManager;

/**
 * The in-app web page (route /base/activity/web): shows the page of "url" (or of the WebIntentParams under
 * "web_intent_params") under its "title", and lets it reach the app through the JavaScript bridge
 * (WebJavascript on WebJavascriptImpl, as "MMCWKEventClient"): the user's info, a picture saved, a pay request
 * (paid on PayWebActivity), a module opened. File inputs pick from the camera or the gallery.
 */
public class AlcWebBrowserActivity extends FragmentActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PARAMS = "web_intent_params";
    public static final String JS_NAME = "MMCWKEventClient";

    private final CityResultLauncher permissionLauncher = new CityResultLauncher(this);
    private WebView webView;
    private WebJavascriptImpl bridge;
    private FileChooserChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_web_browser);
        WebIntentParams params = getIntent().getParcelableExtra(KEY_PARAMS);
        if (params == null) {
            params = new WebIntentParams();
            params.setUrl(getIntent().getStringExtra(KEY_URL));
            params.setTitle(getIntent().getStringExtra(KEY_TITLE));
        }
        ((TextView) findViewById(R.id.alc_web_title)).setText(params.getTitle());
        webView = findViewById(R.id.alc_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        chromeClient = new FileChooserChromeClient(this, this::startActivityForResult);
        webView.setWebChromeClient(chromeClient);
        bridge = new WebJavascriptImpl(permissionLauncher, this, PayWebActivity.class, webView, params);
        webView.addJavascriptInterface(new WebJavascript(bridge), JS_NAME);
        new WebImageLongPressHandler(this, webView, permissionLauncher).bindTouchListeners();
        if (!TextUtils.isEmpty(params.getUrl())) webView.loadUrl(params.getUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the sign-in the page asked for: the page hears the user's info
        if (bridge.gotoLogin && UserManager.getInstance().isLogin()) {
            bridge.gotoLogin = false;
            bridge.MMCLogin(null, bridge.jsCallBackName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    public WebView getWebView() {
        return webView;
    }

    public WebJavascriptImpl getBridge() {
        return bridge;
    }
}
