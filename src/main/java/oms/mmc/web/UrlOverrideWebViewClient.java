/*
 * Decides for each URL whether the WebView loads it or the app takes it over.
 * shouldOverrideUrlLoading delegates to handleUrl, which tests the URL against a fixed sequence of
 * cases and returns true when the app handled it, or false to let the WebView load it.
 */
package oms.mmc.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oms.mmc.util.ActivityUtil;
import oms.mmc.util.AppConfig;
import oms.mmc.util.AppInfoUtils;

public class UrlOverrideWebViewClient extends WebViewClient {

    private android.content.Context context;

    public UrlOverrideWebViewClient(android.content.Context context) {
        this.context = context;
    }

     /**
     * 客户端请求地址回调
     *
     * @param view 网页视图
     * @param url 请求的地址
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    /**
     * 处理连接
     * @param url
     * @return
     */
    public boolean handleUrl(WebView webView, final String url) {
        if (AppConfig.DEBUG) {
            new StringBuilder().append("shouldOverrideUrlLoading 地址 -------------> ").append(url);
        } 
        // Order matters: ".apk" is tested before the scheme checks, so an http link ending in .apk
        // is downloaded rather than loaded, while https URLs pass the "http" prefix test and reach
        // the last case.
        if (url.startsWith("http://weixin.qq.com/r/")) {
            return ActivityUtil.openWeixin(context, url, false);
        } else if (url.endsWith(".apk")) { // apk文件本地打开
            return ActivityUtil.downloadApk(context, url);
        } else if (url.startsWith("wtai:")) {
            try {
                String replace = url.replace("wtai://wp/mc;", "tel:");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(replace));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (!url.startsWith("http")) { // 调用系统的activity
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (url.contains("https://play.google.com") && url.contains("id=")) {
            String appid = Uri.parse(url).getQueryParameter("id");
            if (appid == null || appid.length() == 0) {
                return false;
            }
            // The store is opened only when the package is not installed, yet true is returned
            // either way, so the WebView never loads the store page.
            if (AppInfoUtils.getPackageInfo(context, appid) == null) {
                ActivityUtil.openGooglePlay(context, appid);
            }
            return true;
        }
        return false;
    }
}
