/*
 * Reports app events to Umeng's MobclickAgent through static helpers, each of which mostly fixes
 * an event id and passes an optional label. Two helpers skip reporting when the device has no
 * network, so only failures seen while online are counted. A few route elsewhere: onFirebasePush
 * goes through AnalyticsEvents.onEvent and so reaches both counters, and the trackEvent forms hand
 * off to app.util2.EventTracker. No state is kept between calls.
 */
package analytics2;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import locale.widget.VersionHelper;

import oms.mmc.util.DeviceUtils;

import com.velviria.almanac.utils.Utils;

public class EventTracker {
    public static void onTuiJianClick(Context context, int position) {
        // The list position is sent as its decimal text, so position 3 is reported with the label
        // "3".
        MobclickAgent.onEvent(context, "cbg_tuijian_click", String.valueOf(position));
    }

    public static void onJishiClicked(Context context, String value) {
        MobclickAgent.onEvent(context, "jishiclicked", value);
    }

    public static void onScheduleViewed(Context context) {
        MobclickAgent.onEvent(context, "scheduleViewed");
    }

    public static void onScheduleDelete(Context context) {
        MobclickAgent.onEvent(context, "scheduleDelete");
    }

    public static void onScheduleEdit(Context context) {
        MobclickAgent.onEvent(context, "scheduleEdit");
    }

    public static void onTodayVoice(Context context, String value) {
        MobclickAgent.onEvent(context, "alc_today_voice", value);
    }

    public static void onWeatherClicked(Context context, String value) {
        MobclickAgent.onEvent(context, "weather_clicked", value);
    }

    public static void onWeatherRequest(Context context, String value) {
        MobclickAgent.onEvent(context, "weather_request", value);
    }

    public static void onWeatherRequestFail(Context context, String value) {
        // A failure while offline is expected, so it is dropped here rather than counted.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            return;
        }
        MobclickAgent.onEvent(context, "weather_request_fail", value);
    }

    public static void onWebShare(Context context, String value) {
        MobclickAgent.onEvent(context, "webShare", value);
    }

    public static void onMemoDelete(Context context) {
        MobclickAgent.onEvent(context, "memoDelete");
    }

    public static void onMemoViewed(Context context) {
        MobclickAgent.onEvent(context, "memoViewed");
    }

    public static void onMemoEdit(Context context) {
        MobclickAgent.onEvent(context, "memoEdit");
    }

    public static void onMemoFastAdd(Context context) {
        MobclickAgent.onEvent(context, "memofastAdd");
    }

    public static void onTabClicked(Context context, String value) {
        MobclickAgent.onEvent(context, "tabclicked", value);
    }

    public static void onNoticeReadAll(Context context) {
        MobclickAgent.onEvent(context, "noticereadall");
    }

    public static void onNoticeRead(Context context, String value) {
        MobclickAgent.onEvent(context, "noticeread", value);
    }

    public static void onFirebasePush(Context context) {
        // Goes through AnalyticsEvents rather than MobclickAgent, so this event also reaches
        // EventStats.
        AnalyticsEvents.onEvent(context, "V533_FireBase_push");
    }

    public static void onDailyLikeClick(Context context, String theme) {
        // The theme is appended after the fixed text, so different themes are reported as
        // different labels under one event id.
        MobclickAgent.onEvent(context, "daily_like_click", "每日内容点赞,主题是_" + theme);
    }

    public static void onDailyNextClick(Context context) {
        MobclickAgent.onEvent(context, "daily_next_click", "每日内容下一篇");
    }

    public static void onDailyPreClick(Context context) {
        MobclickAgent.onEvent(context, "daily_pre_click", "每日内容上一篇");
    }

    public static void onDailyShare(Context context, String theme) {
        MobclickAgent.onEvent(context, "daily_share", "用户分享每日内容页面，主题是_" + theme);
    }

    public static void onDesktopNotifyDialog(Context context, String value) {
        MobclickAgent.onEvent(context, "desktop_notify_dialog", value);
    }

    public static void onQuitPopupRequest(Context context) {
        MobclickAgent.onEvent(context, "V502_Quitpopup_request");
    }

    public static void onQuitPopupAppear(Context context) {
        MobclickAgent.onEvent(context, "V502_Quitpopup_appear");
    }

    public static void onFeixingClick(Context context) {
        MobclickAgent.onEvent(context, "v506_sy_feixing", "九宫飞星");
    }

    public static void onStartPopupRequest(Context context) {
        MobclickAgent.onEvent(context, "V502_Startpopup_request");
    }

    public static void onStartPopupAppear(Context context) {
        MobclickAgent.onEvent(context, "V502_Startpopup_appear");
    }

    public static void onShareLeadPic(Context context, String value) {
        MobclickAgent.onEvent(context, "share_alc_leadpic", value);
    }

    public static void onLuopanClick(Context context) {
        MobclickAgent.onEvent(context, "v506_sy_luopan", "吉神罗盘");
    }

    public static void onCardSignIn(Context context) {
        MobclickAgent.onEvent(context, "alc_card_signin");
    }

    /**
     * Offline loads are not reported at all, so the counts cover only loads attempted while the
     * network was available.
     */
    public static void onWebviewResult(Context context, boolean isSuccess, String url) {
        if (!DeviceUtils.isNetworkAvailable(context)) {
            return;
        }

        // These starting values are replaced in both branches; only the event name and the fixed
        // label prefix survive in the GM case.
        String event = "webview_success";
        String startUrl = "GM版本,";
        String errorUrl = "GM版本,";
        if (isSuccess) {
            event = "webview_success";
            // Drops the query string, so "page?id=3" becomes "page"; an empty or query-free url is
            // kept as given.
            if (TextUtils.isEmpty(url) || !url.contains("?")) {
                errorUrl = url;
            } else {
                errorUrl = url.substring(0, url.indexOf("?"));
            }
            // In the GM version the label stays the fixed prefix and the address is left out;
            // other versions put the trimmed address in the label.
            if (!VersionHelper.isGmVersion(context)) {
                startUrl = "CN版本,有网情况下，打开网页成功，连接是：" + errorUrl;
            }
        } else {
            event = "webview_fail";
            if (TextUtils.isEmpty(url) || !url.contains("?")) {
                errorUrl = url;
            } else {
                errorUrl = url.substring(0, url.indexOf("?"));
            }
            if (!VersionHelper.isGmVersion(context)) {
                startUrl = "CN版本,有网情况下，打开网页失败，连接是:" + errorUrl;
            }
        }
        // Only the label built above is sent; the trimmed address reaches the report solely
        // through that label.
        MobclickAgent.onEvent(context, event, startUrl);
    }

    public static void onCopyClick(Context context) {
        // Copy clicks share the web-share event and differ only by their fixed label.
        onWebShare(context, "复制");
    }

    public static void onAddJishi(Context context, String value) {
        MobclickAgent.onEvent(context, "addJishi", value);
    }

    public static void onFestivalViewed(Context context) {
        MobclickAgent.onEvent(context, "festivalViewed");
    }

    public static void onJishiSearch(Context context) {
        MobclickAgent.onEvent(context, "jishiSearch");
    }

    // The forms the app's other callers use (the trackers under other names point here): plain events go to the
    // Umeng counter, trackEvent and trackEventWithContent to the Firebase upload of app.util2.EventTracker.

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /**
     * Takes its context from Utils.getContext() for callers that hold none.
     */
    public static void track(String eventId) {
        onEvent(Utils.getContext(), eventId);
    }

    public static void track(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void track(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackClick(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackShow(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /**
     * Unlike the forms above, the trackEvent forms bypass MobclickAgent and go to the other
     * tracker.
     */
    public static void trackEvent(Context context, String eventId) {
        app.util2.EventTracker.trackEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String content) {
        app.util2.EventTracker.trackEventWithContent(context, eventId, content);
    }

    public static void trackEventWithContent(Context context, String eventId, String content) {
        app.util2.EventTracker.trackEventWithContent(context, eventId, content);
    }
}
