/*
 * Builds and rewrites the addresses the app talks to. The API and collection bases pass through
 * ApiClient.serverUrl, while two other addresses are stored as code arrays and recovered by
 * decodeString. appendAppTag and stripAppTag add and remove the app's inside marker, so one undoes
 * the other for query-bearing URLs. Shared state is limited to public path fields that callers
 * append to the API base.
 */
package analytics2;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import com.velviria.almanac.base.api.ApiClient;
import oms.mmc.pay.CodeUtils;
import oms.mmc.util.DeviceUtils;
import tools.StringDecoder;
import user.UserHelper;

public class UrlUtils {

    private static final String API_URL_HEAD = "https://api.almanac-data.example";
    private static final String COLLECTION_DATA = "https://collection.almanac-data.example";

    public static String getApiUrl() {
        return ApiClient.serverUrl(API_URL_HEAD);
    }

    public static String getBaseUrl() {
        return getApiUrl();
    }

    /**
     * duiba
     */
    public static String buildCreditsUrl(Context context, String url) {
        // The device token goes in as the dt parameter and the target page as dbredirect, in that
        // order.
        StringBuffer url_sb = new StringBuffer("https://uc.app-accounts.example/credits/duiba/auto");
        url_sb.append("?dt=");
        UserHelper.check(context);
        url_sb.append(DeviceUtils.getDeviceToken(context));
        url_sb.append("&dbredirect=");
        // The target URL is encoded before being appended as the dbredirect
        // parameter.
        url_sb.append(URLEncoder.encode(url));
        return url_sb.toString();
    }

    public static String getServerUrl(boolean isTest) {
        int arr_num[] = {97, 72, 82, 48, 99, 68, 111, 118, 76, 50, 70, 119, 97, 83, 53, 115, 97, 71, 119, 117, 98, 71, 108, 117,
                90, 50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 100, 106, 69, 118, 101, 88, 108, 48, 76, 50, 78, 117,
                76, 109, 112, 122, 98, 50, 52, 61};
        int arr_test_num[] = {97, 72, 82, 48, 99, 68, 111, 118, 76, 50, 70, 119, 97, 83, 53, 115, 97, 71, 119, 117, 98, 71, 108, 117, 90,
                50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 100, 106, 69, 118, 101, 88, 108, 48, 76, 50, 100, 116, 76, 109, 112, 122, 98,
                50, 52, 61};
        // Chooses the test or live code array, and yields null if decoding fails.
        String serverUrl = decodeString(isTest ? arr_test_num : arr_num);
        return serverUrl;
    }

    public static String getCollectionUrl() {
        return ApiClient.serverUrl(COLLECTION_DATA);
    }

    public static String getLegacyUrl() {
        int arr_num[] = {101, 72, 82, 120, 77, 51, 81, 53, 97, 72, 73, 121, 90, 110, 100, 106, 100, 109, 56, 121, 78, 119, 61, 61};
        String serverUrl = decodeString(arr_num);
        return serverUrl;
    }

    /**
     * 将编码后的字符数组还原为字符串，失败时返回null
     *
     * @return
     */
    public static String decodeString(int arr_num[]) {
        try {
            // The codes are first turned into text, then decoded into bytes, which are read back
            // as a string in the default charset.
            String tags = CodeUtils.fromCodes(arr_num);
            byte[] response = StringDecoder.decode(tags);
            return new String(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 接口主机名
     *
     * @return
     */
    public static String getHostName() {
        return "api.almanac-data.example";
    }

    /**
     * 是否为兑吧自动登录链接
     *
     * @param url
     * @return
     */
    public static boolean isAutoLoginUrl(String url) {
        // A plain substring match, so the prefix may appear anywhere in the url.
        return url.contains("http://www.duiba.com.cn/autoLogin/autologin?uid=");
    }

    public static boolean isDuibaUrl(String url) {
        return url.contains("www.duiba.com");
    }

    private static void logDebug(String txt) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[UrlUtils]").append(" ").append(txt);
    }


    public static String appendAppTag(String urlStr) {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty or null input yields "" and no marker.
        if (!TextUtils.isEmpty(urlStr)) {
            stringBuilder.append(urlStr);
            // Picks the separator by whether a query is already present: "page" becomes
            // "page?inside=alc_android", and "page?a=1" becomes "page?a=1&inside=alc_android".
            if (stringBuilder.toString().contains("?")) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
            // Auto-login URLs get only the separator appended, without the marker.
            if (!isAutoLoginUrl(urlStr)) {
                stringBuilder.append("inside=alc_android");
            }
        }
        logDebug("urlStr = " + stringBuilder);
        return stringBuilder.toString();
    }

    public static String stripAppTag(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        // URLs without the marker are returned unchanged.
        if (urlStr.contains("inside=alc_android")) {
            String temStr = urlStr.replace("inside=alc_android", "");

            StringBuilder sb = new StringBuilder();
            // Splitting on "&" and dropping empty pieces removes the separator that is left
            // behind: "page?a=1&inside=alc_android" becomes "page?a=1&", which then ends as
            // "page?a=1".
            String[] strings = temStr.split("&");
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i])) {
                    sb.append(strings[i]).append("&");
                }
            }
            // Removes the trailing "&" added after the last piece.
            urlStr = sb.substring(0, sb.length() - 1);
            String lastString = urlStr.substring(urlStr.length() - 1, urlStr.length());
            // If the marker was the only parameter, the lone "?" is dropped, so
            // "page?inside=alc_android" becomes "page".
            if (lastString.equals("?")) {
                urlStr = urlStr.substring(0, urlStr.length() - 1);
            }
            // When the marker came first, "page?inside=alc_android&b=2" leaves "page?&b=2", which
            // this turns into "page?b=2".
            if (urlStr.contains("?&")) {
                urlStr = urlStr.replace("?&", "?");
            }
        }
        logDebug("urlStr = " + urlStr);
        return urlStr;
    }

    public static String festivalDayListPath = "/fees/festival/day/list";

    public static String luckImagePath = "/fees/luck/image";

    public static String luckImageInfoPath = "/fees/luck/image/info";

    public static String festivalDayAddPath = "/fees/festival/day/add";

    public static String festivalDayCancelPath = "/fees/festival/day/cancel";

    public static String festivalDayRecommendPath = "/fees/festival/day/recommend";

    public static String festivalDayStrategyPath = "/fees/festival/day/strategy";
    /**
     * The constants copy the field values at class load, so later assignments to the mutable
     * fields do not change them.
     */
    public static final String FESTIVAL_DAY_STRATEGY_PATH = festivalDayStrategyPath;
    public static final String FESTIVAL_DAY_LIST_PATH = festivalDayListPath;

    /**
     * The address to load for an article's page: a path the app server gave (such as "/article/page?id=3") is
     * resolved against the app server's host; a full address stays as it is.
     */
    public static String resolveUrl(String path) {
        // A null or empty path maps to "about:blank", which loads an empty page.
        if (path == null || path.isEmpty()) return "about:blank";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        // A missing leading slash is added, so "article" and "/article" resolve to the same
        // address.
        return com.velviria.almanac.base.api.ApiClient.buildHttpsUrl(com.velviria.almanac.base.api.ApiClient.getApiHost()) + (path.startsWith("/") ? path : "/" + path);
    }
}
