/*
 * Exposes app functions to JavaScript in a WebView and sends results back into the page. Calls
 * arrive either on the named interface methods or as a JSON message to postMessage, which uses
 * reflection to pick an overload from whether params and a callback ID are present. The
 * no-callback overloads forward with a null ID. Results go back through callJs, which does nothing
 * without a callback ID and otherwise loads a javascript: URL on the UI thread. WebIntentParams
 * flags route payment requests to one of several payment flows, and all four fields must be set
 * through the constructor or setData before any call.
 */
package oms.mmc.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import payment.PayCallback;
import payment.PayManager;

import com.android.billingclient.api.Purchase;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.model.PayParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import huaweipay.HuaweiPayCallback;
import huaweipay.HuaweiPayManager;

import online.OrderUtils;
import online.UserInfoManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lzy.okgo.model.Response;

import oms.mmc.R;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.util.AppConfig;
import oms.mmc.util.AppInfoUtils;
import oms.mmc.util.ApkInstaller;
import oms.mmc.util.DeviceUtils;
import oms.mmc.util.LocaleUtils;
import oms.mmc.util.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpClient;
import callback.DownloadCallback;

public class WebJsBridge implements MMCWebInterface, QimingWebInterface {
  /**
   * The first %s is the callback ID and the second the JSON reply, each inside a single-quoted
   * JavaScript string literal, which is why callJs escapes quotes before formatting.
   */
  public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:MMCWKEventWeb.callJsFunc('%s', '%s');";
  /**
   * Activity class handed to the PayIntentParams and PayParams start calls.
   */
  protected Class<?> mPayActivity;
  protected FragmentActivity mContext;
  protected WebView mWebView;
  protected WebIntentParams mIntentParams;

  public WebJsBridge(FragmentActivity activity, Class<?> payActivity, WebView webView, WebIntentParams params) {
    mContext = activity;
    mPayActivity = payActivity;
    mWebView = webView;
    mIntentParams = params;
  }

  /**
   * Leaves all fields null; setData must run before any bridge method, because those methods
   * dereference mContext and mIntentParams.
   */
  public WebJsBridge() {
  }

  /**
   * Returns this so the call can be chained after the no-argument constructor.
   */
  public WebJsBridge setData(FragmentActivity activity, Class<?> payActivity, WebView webView, WebIntentParams params) {
    mContext = activity;
    mPayActivity = payActivity;
    mWebView = webView;
    mIntentParams = params;
    return this;
  }

  @Override
  public void postMessage(String data) {
    try {
      JSONObject oo = new JSONObject(data);
      String methodName = oo.getString("methodName");
      String params = oo.optString("params");
      String callBackID = oo.optString("callBackID");

      // A params value of "{}" counts as absent, so an empty object selects the overload without a
      // data argument.
      boolean hasParams = !(TextUtils.isEmpty(params) || "{}".equals(params));
      boolean hasCallBackID = !TextUtils.isEmpty(callBackID);

      // Example: {"methodName":"MMCGetCommonParams","callBackID":"cb1"} has no params but has an
      // ID, so MMCGetCommonParams(String) is looked up and invoked with "cb1". With only an ID,
      // the single-String overload receives the ID, the same slot that takes data when params come
      // without an ID.
      Method method;
      if (hasParams) {
        if (hasCallBackID) {
          method = loopToGetMethod(getClass(), methodName, String.class, String.class);
        } else {
          method = loopToGetMethod(getClass(), methodName, String.class);
        }
      } else {
        if (hasCallBackID) {
          method = loopToGetMethod(getClass(), methodName, String.class);
        } else {
          method = loopToGetMethod(getClass(), methodName);
        }
      }

      // An unknown name or argument count leaves method null and the message is dropped;
      // exceptions from parsing or from the invoked method are only printed.
      if (method != null) {
        method.setAccessible(true);
        if (hasParams) {
          if (hasCallBackID) {
            method.invoke(this, params, callBackID);
          } else {
            method.invoke(this, params);
          }
        } else {
          if (hasCallBackID) {
            method.invoke(this, callBackID);
          } else {
            // The cast passes a null argument array, which invoke treats as no arguments, rather
            // than passing one null argument.
            method.invoke(this, (Object[]) null);
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Class.getMethod finds public methods, inherited ones included. On a miss the search repeats on
   * each superclass until there is none, and then null is returned.
   */
  public Method loopToGetMethod(Class<?> cls, String methodName, Class<?>...parameterTypes) {
    try {
      return cls.getMethod(methodName, parameterTypes);
    } catch (NoSuchMethodException e) {
      if (cls.getSuperclass() != null) {
        return loopToGetMethod(cls.getSuperclass(), methodName, parameterTypes);
      }
    }

    return null;
  }

  private void showDialog(String title, String msg) {
    // The dialog appears only in debug builds; otherwise the errors reported here show nothing to
    // the user.
    if (!AppConfig.DEBUG) {
      return;
    }
    new android.app.AlertDialog.Builder(mContext)
        .setTitle(title)
        .setMessage(msg)
        .setPositiveButton(R.string.com_velviria_pay_confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .create()
        .show();
  }

  public JSONObject getAppJson() {
    JSONObject appJson = new JSONObject();
    try {
      // pluginid joins the shareText value and the package name with "@".
      appJson.put("pluginid", mIntentParams.getShareText() + "@" + mContext.getPackageName());
      appJson.put("appname", AppInfoUtils.getAppName(mContext));
      appJson.put("appversion", AppInfoUtils.getVersionName(mContext));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return appJson;
  }

  public JSONObject getCommonJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("appversion", AppInfoUtils.getVersionName(mContext));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public JSONObject getLastUserJson() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    JSONObject userJson = new JSONObject();
    try {
      String timeout = "0";
      // A timeout of 0 is sent as the string "0". Any other value is treated as epoch milliseconds
      // and formatted as yyyy-MM-dd-HH-mm-ss text in the default time zone.
      if (mIntentParams.getTimeout() != 0) {
        timeout = format.format(new Date(mIntentParams.getTimeout()));
      }
      userJson.put("name", mIntentParams.getPageTag() == null?"":mIntentParams.getPageTag());
      userJson.put("birthday", timeout);
      userJson.put("sex", mIntentParams.getType());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return userJson;
  }

  public JSONObject getUserJson() {
    JSONObject userJson = new JSONObject();
    try {
      userJson.put("name", mIntentParams.getPageTag() == null?"":mIntentParams.getPageTag());
      // Unlike getLastUserJson, birthday here is a number in seconds: a timeout of 90000 ms
      // becomes 90, and 0 stays 0.
      userJson.put("birthday", mIntentParams.getTimeout() == 0?0:mIntentParams.getTimeout() / 1000);
      userJson.put("sex", mIntentParams.getType());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return userJson;
  }

  public JSONObject getOnlineUserJson(String data) {
    try {
      JSONObject json = new JSONObject(data);
      // Missing keys fall back to 0 or empty strings through optInt and optString. Only malformed
      // data or a failure inside UserInfoManager reaches the catch, which returns an empty object.
      int userType = json.optInt("userType");
      String cesuanName = json.optString("cesuanName");
      String cesuanType = json.optString("cesuanType");
      UserInfoManager manager = UserInfoManager.getInstance(mContext.getApplicationContext());
      return manager.getUserInfo(userType, cesuanName, cesuanType);
    } catch (Exception e) {
      showDialog("调用MMCOnlineGetUserInfo方法", "参数有错误:" + data);
      return new JSONObject();
    }
  }

  public JSONObject getDeviceJson() {
    JSONObject appJson = new JSONObject();
    try {
      appJson.put("pluginid", mIntentParams.getShareText() + "@" + mContext.getPackageName());
      // udid and deviceid carry the same value from DeviceUtils.getDeviceId.
      appJson.put("udid", DeviceUtils.getDeviceId(mContext));
      appJson.put("deviceid", DeviceUtils.getDeviceId(mContext));
      appJson.put("module", android.os.Build.MODEL); // 获取手机型号
      appJson.put("language", LocaleUtils.getLanguage(mContext));
      appJson.put("area", LocaleUtils.getArea(mContext));
      appJson.put("systemversion", android.os.Build.VERSION.RELEASE);
      appJson.put("platform", "2");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appJson;
  }

  /**
   * Each no-callback overload below forwards with a null callback ID, so callJs sends nothing to
   * the page; only a return value, where there is one, reaches the caller.
   */
  @Override
  public void MMCShare(String data) {
    MMCShare(data, null);
  }

  @Override
  public String MMCGetCommonParams() {
    return MMCGetCommonParams(null);
  }

  @Override
  public void MMCCloseWindow() {
    MMCCloseWindow(null);
  }

  @Override
  public void MMCRegist() {
    MMCRegist(null);
  }

  @Override
  public void MMCLogin() {
    MMCLogin(null);
  }

  @Override
  public void MMCGoto(String methodName) {
    MMCGoto(methodName, null);
  }

  @Override
  public void MMCComment() {
    MMCComment(null);
  }

  @Override
  public void MMCOpenWindow(String data) {
    MMCOpenWindow(data, null);
  }

  @Override
  public void MMCDailySign(String shareType) {
    MMCDailySign(shareType, null);
  }

  @Override
  public void MMCLogout() {
    // No callback overload exists for this call; it only shows a toast.
    Toast.makeText(mContext, "请退出登录", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void MMCLocalNotification(String data) {
    MMCLocalNotification(data, null);
  }

  @Override
  public String MMCOnlineGetUserInfo(String data) {
    return MMCOnlineGetUserInfo(data, null);
  }

  @Override
  public void MMCOnlineUserInfo(String data) {
    MMCOnlineUserInfo(data, null);
  }

  @Override
  public void MMCOnlinePay(String data) {
    MMCOnlinePay(data, null);
  }

  @Override
  public void QimingShowPaidTipsDialog(String data) {
    QimingShowPaidTipsDialog(data, null);
  }

  @Override
  public void QimingDashiMsg(String data) {
    QimingDashiMsg(data, null);
  }

  @Override
  public void QimingAskForWechat(String data) {
    QimingAskForWechat(data, null);
  }

  @Override
  public String getAppInfo() {
    return getAppInfo(null);
  }

  @Override
  public String getDeviceInfo() {
    return getDeviceInfo(null);
  }

  @Override
  public String getUserInfo() {
    return getUserInfo(null);
  }

  @Override
  public String getLastUserInfoFromApp() {
    return getLastUserInfoFromApp(null);
  }

  @Override
  public void MMCShare(String data, String callBackID) {

  }

  @Override
  public String MMCGetCommonParams(String callBackID) {
    JSONObject jsonObject = getCommonJson();
    // The reply is wrapped as status 1 with the JSON text as data and is also returned; whether a
    // payload is set decides which JavaScript call form callJs uses.
    callJs(mWebView, callBackID, 1, jsonObject.toString(), mIntentParams.getPayload());
    return jsonObject.toString();
  }

  @Override
  public void MMCCloseWindow(String callBackID) {

  }

  @Override
  public void MMCRegist(String callBackID) {

  }

  @Override
  public void MMCLogin(String callBackID) {

  }

  @Override
  public void MMCGoto(String data, String callBackID) {

  }

  @Override
  public void MMCComment(String callBackID) {

  }

  @Override
  public void MMCOpenWindow(String data, String callBackID) {

  }

  @Override
  public void MMCDailySign(String data, String callBackID) {

  }

  @Override
  public void MMCDownLoadApp(String data) {
    // Downloads to app.apk in the parent of the external cache directory. The success handler
    // rebuilds that path to pass the file to ApkInstaller, so the directory and file name must
    // match in both places.
    HttpClient.<File>request(data)
        .execute(new DownloadCallback(mContext.getExternalCacheDir().getParent(), "app.apk") {

          @Override
          public void onStart(Request<File, ? extends Request> request) {
            Toast.makeText(mContext, "开始下载", Toast.LENGTH_LONG).show();
          }

          @Override
          public void onSuccess(Response<File> response) {
            // Success and error cancel the same notification id that onProgress posts, which
            // removes the progress display.
            NotificationUtils.cancel(mContext.getApplicationContext(), 10086);
            File file1 = new File(mContext.getApplicationContext().getExternalCacheDir().getParent(), "app.apk");
            ApkInstaller.install(mContext.getApplicationContext(), file1);
          }

          @Override
          public void onError(Response<File> response) {
            NotificationUtils.cancel(mContext.getApplicationContext(), 10086);
          }

          @Override
          public void onProgress(Progress progress) {
            new StringBuilder().append("下载进度：")
                .append((int) (progress.fraction * 100));

            // fraction runs from 0 to 1 and is truncated: 0.375 becomes 37, shown as "37%" against
            // a maximum of 100.
            int fi = (int) (progress.fraction * 100);
            NotificationUtils.showProgress(mContext.getApplicationContext(), "正在下载",
                fi + "%", 10086, "lingji", fi, 100);
          }
        });
  }

  @Override
  public void MMCLocalNotification(String data, String callBackID) {

  }

  @Override
  public String MMCOnlineGetUserInfo(String data, String callBackID) {
    // Looks up local user info by the keys in data and returns it both to the callback and as the
    // return value.
    JSONObject jsonObject = getOnlineUserJson(data);
    callJs(mWebView, callBackID, 1, jsonObject.toString(), mIntentParams.getPayload());
    return jsonObject.toString();
  }

  @Override
  public void MMCOnlineUserInfo(String data, String callBackID) {
    UserInfoManager manager = UserInfoManager.getInstance(mContext.getApplicationContext());
    // The raw data string goes to UserInfoManager unparsed, and nothing is sent back even when a
    // callback ID is given.
    manager.saveUserInfo(data);
  }

  @Override
  public void MMCOnlinePay(String data, String callBackID) {
    if (AppConfig.DEBUG) {
      Toast.makeText(mContext, "请求支付数据：" + data, Toast.LENGTH_SHORT)
          .show();
    }
    try {
      JSONObject oo = new JSONObject(data);
      // getString throws when order_id is missing, which ends in the catch below; an empty value
      // instead gets the toast here.
      String orderID = oo.getString("order_id");
      if (TextUtils.isEmpty(orderID)) {
        Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
        return;
      }

      // Loading style 1 goes to the in-app pay activity. Style 3 goes to Google billing when
      // isEnabled is set, otherwise to Huawei when isShowProgress is set, and Google takes
      // precedence if both are set. Every other case uses v3Pay.
      if (mIntentParams.getLoadingStyle() == 1) {

        PayIntentParams params = new PayIntentParams();
        params.appId = mIntentParams.getShareText();
        params.source = "web_payment";
        params.autoClose = mIntentParams.isAutoClose();
        params.orderId = orderID;
        // A missing pay_point throws and ends in the outer catch, whose debug toast mentions
        // order_id.
        params.payPoint = oo.getString("pay_point");
        String orderPlatformID = oo.optString("order_platform_id");
        // A non-numeric order_platform_id is ignored, so orderPlatformId is not assigned here.
        if (!TextUtils.isEmpty(orderPlatformID)) {
          try {
            params.orderPlatformId = Integer.parseInt(orderPlatformID);
          } catch (Exception e) {
            // 忽略
          }
        }

        // With isEnabled, Google Pay is used and back and refresh are forced off; otherwise those
        // three values come from the intent params.
        if (mIntentParams.isEnabled()) {
          params.showShare = mIntentParams.isShowShare();
          params.useGooglePay = true;
          params.showBack = false;
          params.showRefresh = false;
        } else {
          params.showShare = mIntentParams.isShowShare();
          params.showBack = mIntentParams.isShowBack();
          params.showRefresh = mIntentParams.isShowRefresh();
          params.useGooglePay = false;
        }
        params.showNav = mIntentParams.isShowNav();
        params.hideTitle = mIntentParams.isHideTitle();

        params.orderContent = OrderUtils.getOrderContent(mContext, params.orderId);
        // The SKU is the pay point with an "online_" prefix, so pay_point "vip" gives
        // "online_vip".
        params.skus = new String[]{"online_" + params.payPoint};

        PayIntentParams.startPay(mContext, params, mPayActivity);
      } else if (mIntentParams.getLoadingStyle() == 3 && mIntentParams.isEnabled()) {
        String pointid = oo.getString("pay_point");
        // An empty pay_point starts no payment and only shows a toast in debug builds.
        if (TextUtils.isEmpty(pointid)) {
          if (AppConfig.DEBUG) {
            Toast.makeText(mContext, "请传递带有pay_point的正确的Json", Toast.LENGTH_SHORT).show();
          }
        } else {
          v3GmPay(orderID, pointid);
        }
      } else if (mIntentParams.getLoadingStyle() == 3 && mIntentParams.isShowProgress()) {

        String pointid = oo.getString("pay_point");
        if (TextUtils.isEmpty(pointid)) {
          if (AppConfig.DEBUG) {
            Toast.makeText(mContext, "请传递带有pay_point的正确的Json", Toast.LENGTH_SHORT).show();
          }
        } else {
          v3HuaweiPay(orderID, pointid);
        }
      } else {
        v3Pay(orderID, oo);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (AppConfig.DEBUG) {
        Toast.makeText(mContext, "请传递带有order_id的正确的Json", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * 谷歌支付V3h5解决方案
   * @param orderID
   * @param pointid
   */
  protected void v3GmPay(String orderID, String pointid) {
    PayParams params = PayParams.genPayParams(mIntentParams.getShareText(), orderID);
    // returnUrl, when set, becomes the payment's user ID; the SKU is built the same way as in the
    // style 1 flow.
    if (!TextUtils.isEmpty(mIntentParams.getReturnUrl())) {
      params.setUserId(mIntentParams.getReturnUrl());
    }
    String sku = "online_" + pointid;
    params.setOrderId(orderID);
    params.setSku(sku);

    // Results only produce toasts; nothing is reported back to the page.
    PayManager.getInstance().pay(mContext, params, new PayCallback() {
      @Override
      public void onSuccess(String productId, Purchase purchase, GmProductDetails purchasesDetail) {
        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onCancel() {
        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * 华为 pay SDK
   * @param orderID
   * @param pointid
   */
  protected void v3HuaweiPay(String orderID, String pointid) {
    PayParams params = PayParams.genPayParams(mIntentParams.getShareText(), orderID);
    if (!TextUtils.isEmpty(mIntentParams.getReturnUrl())) {
      params.setUserId(mIntentParams.getReturnUrl());
    }
    String sku = "online_" + pointid;
    params.setOrderId(orderID);
    params.setSku(sku);

    // Only failures are handled, and each is shown as a toast.
    HuaweiPayManager.getInstance().pay(mContext, params,
        new HuaweiPayCallback() {
          @Override
          public void onFail(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
          }
        });
  }

  protected void v3Pay(String orderID, JSONObject json) {
    try {
      // 仅访问 PayActivity，值未使用
      int defaultPlatformId = PayActivity.orderPlatformId;

      PayParams params = PayParams.genPayParams(mIntentParams.getShareText(), orderID);
      if (!TextUtils.isEmpty(mIntentParams.getReturnUrl())) {
        params.setUserId(mIntentParams.getReturnUrl());
      }
      // order_platform_id defaults to 1 and stays 1 when missing or not a number, so a value of
      // "abc" still counts as platform 1.
      int orderPlatformID = 1;
      String orderPlatformIDStr = json.optString("order_platform_id");
      if (!TextUtils.isEmpty(orderPlatformIDStr)) {
        try {
          orderPlatformID = Integer.parseInt(orderPlatformIDStr);
        } catch (Exception e) {
          //  忽略
        }
      }
      // Coupon fields are filled only for platform 1 with both sourceTag and returnUrl set. The
      // coupon rule comes from permissionCode, and both extend fields are left blank.
      if (orderPlatformID == 1
          && !TextUtils.isEmpty(mIntentParams.getSourceTag())
          && !TextUtils.isEmpty(mIntentParams.getReturnUrl())) {
        params.setUseCoupon(true);
        params.setCouponAppId(mIntentParams.getSourceTag());
        params.setCouponRule(mIntentParams.getPermissionCode());
        params.setCouponExtend("");
        params.setCouponExtend2("");
      }
      PayParams.startPay(mContext, params, mPayActivity);
    } catch (ClassNotFoundException e) {
      // A ClassNotFoundException from this block is printed and no payment starts.
      e.printStackTrace();
    }
  }

  /**
   * data is put as text, so the page receives it as a JSON string inside the wrapper object.
   */
  public static void callJs(WebView webView, String callBackID, int status, String data, String payload) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("status", status);
      jsonObject.put("data", data);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    callJs(webView, callBackID, jsonObject, payload);
  }

  /**
   * Same wrapping, but a JSONObject or other value is put as is, so it is nested as structure
   * rather than text.
   */
  public static void callJs(WebView webView, String callBackID, int status, Object data, String payload) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("status", status);
      jsonObject.put("data", data);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    callJs(webView, callBackID, jsonObject, payload);
  }

  public static void callJs(WebView webView, String callBackID, JSONObject jsonObject, String payload) {
    // With no callback ID nothing is sent; this is what keeps the no-callback overloads from
    // reaching the page.
    if (TextUtils.isEmpty(callBackID)) {
      return;
    }

    // With a payload set, the reply goes through MMCWKEventWeb.callJsFunc inside single quotes,
    // which needs an extra level of escaping. Single quotes become \', existing \\\" sequences are
    // parked under a placeholder, each \" becomes \\\", and the parked ones return with seven
    // backslashes. Inside the JavaScript literal, \\\" decodes to \" and the seven-backslash form
    // decodes to \\\", which restores the JSON text that toString produced.
    if (!TextUtils.isEmpty(payload)) {
      String url = String.format(WebJsBridge.JS_HANDLE_MESSAGE_FROM_JAVA, callBackID, jsonObject.toString().replace("'", "\\'")).replace("\\\\\\\"", "##########");
      url = url.replace("\\\"", "\\\\\\\"");
      url = url.replace("##########", "\\\\\\\\\\\\\\\"");
      loadUrlOnUiThread(webView, url);
    } else {
      // Without a payload, callBackID is called as a global function name, with the JSON text
      // passed as a double-quoted string built by JSONObject.quote.
      loadUrlOnUiThread(webView, "javascript:" + callBackID + "(" + JSONObject.quote(jsonObject.toString()) + ")");
    }
  }

  /**
   * WebView methods must run on the UI thread, so a call already on the main looper loads at once
   * and any other is posted to the view's queue.
   */
  private static void loadUrlOnUiThread(final WebView webView, final String url) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      webView.loadUrl(url);
      return;
    }
    webView.post(new Runnable() {
      @Override
      public void run() {
        webView.loadUrl(url);
      }
    });
  }

  @Override
  public void showAd() {
    // Acts only in debug builds: it shows a toast and calls showAdCallback in the page; subclasses
    // can override it to handle ads.
    if (AppConfig.DEBUG) {
      Toast.makeText(mContext, "弹出广告,覆写盖方法然后处理回调", Toast.LENGTH_SHORT).show();
      mWebView.post(new Runnable() {
        @Override
        public void run() {
          mWebView.loadUrl("javascript:showAdCallback()");
        }
      });
    }
  }

}
