/*
 * Static helpers around the Umeng analytics, push and config libraries. The getters read a setting
 * from app.properties, fall back to manifest metadata and then to "UNKNOWN", showing a reminder at
 * each miss. Events and page visits go to MobclickAgent, optionally echoed to an on-screen debug
 * view. initErrorReporting creates the per-app-key error log directory that sendCrashReports later
 * reads, then reports and deletes the files it finds there on a background thread. The instance
 * methods wrap the static page start and end calls for one page.
 */
package app.promo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import oms.mmc.util.ActivityUtil;
import oms.mmc.util.AppConfig;
import oms.mmc.util.DeviceUtils;
import oms.mmc.util.StoragePaths;
import oms.mmc.widget.EventDebugView;

public class UmengHelper {
    /**
     * When true, each event logged through the onEvent methods is also shown in EventDebugView.
     */
    private static boolean logEnabled = false;

    /** For one page, whose visit {@link #start} and {@link #end} mark. */
    public UmengHelper(Context pageContext) {
    }

    /** A page's visit begins. */
    public void start(String pageName) {
        onPageStart(pageName);
    }

    /** A page's visit ends. */
    public void end(String pageName) {
        onPageEnd(pageName);
    }

    /**
     * The lookup order is app.properties, then manifest metadata, then "UNKNOWN", so the result is
     * never empty.
     */
    public static String getMarketId(Context context) {
        String marketId = ActivityUtil.getAppProperty(context, "MARKET_ID");
        if (TextUtils.isEmpty(marketId)) {
            AppConfig.remind("MMC SDK 提醒", "请在app.properties里面配置设备相关的信息");
            marketId = ActivityUtil.getMetaData(context, "MARKET_ID");
        }

        if (TextUtils.isEmpty(marketId)) {
            AppConfig.remind("MMC SDK 提醒", "请在manifest里面配置设备相关的信息");
            marketId = "UNKNOWN";
        }
        return marketId;
    }

    /**
     * A Class gives its simple name and anything else gives String.valueOf. For example,
     * String.class gives "String", and null gives "null".
     */
    public static String describe(Object value) {
        String text = String.valueOf(value);
        return value instanceof Class<?> ? ((Class<?>) value).getSimpleName() : text;
    }

    /**
     * Same fallback order as getMarketId. A missing key comes back as "UNKNOWN", not as an empty
     * string.
     */
    public static String getUmengAppKey(Context context) {
        String umengId = ActivityUtil.getAppProperty(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(umengId)) {
            AppConfig.remind("MMC SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            umengId = ActivityUtil.getMetaData(context, "UMENG_APPKEY");
        }

        if (TextUtils.isEmpty(umengId)) {
            AppConfig.remind("MMC SDK 提醒", "请在manifest里面配置友盟相关的信息");
            umengId = "UNKNOWN";
        }
        return umengId;
    }


    /**
     * Same fallback order as getMarketId, read from UMENG_CHANNEL.
     */
    public static String getUmengChannel(Context context) {
        String channelId = ActivityUtil.getAppProperty(context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channelId)) {
            AppConfig.remind("MMC SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            channelId = ActivityUtil.getMetaData(context, "UMENG_CHANNEL");
        }

        if (TextUtils.isEmpty(channelId)) {
            AppConfig.remind("MMC SDK 提醒", "请在manifest里面配置友盟相关的信息");
            channelId = "UNKNOWN";
        }

        return channelId;
    }


    /**
     * Same fallback order as getMarketId. The result is passed to UMConfigure.init as its last
     * argument.
     */
    public static String getUmengMessageSecret(Context context) {
        String messageSecret = ActivityUtil.getAppProperty(context, "UMENG_MESSAGE_SECRET");
        if (TextUtils.isEmpty(messageSecret)) {
            AppConfig.remind("MMC SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            messageSecret = ActivityUtil.getMetaData(context, "UMENG_MESSAGE_SECRET");
        }

        if (TextUtils.isEmpty(messageSecret)) {
            AppConfig.remind("MMC SDK 提醒", "请在manifest里面配置友盟相关的信息");
            messageSecret = "UNKNOWN";
        }

        return messageSecret;
    }

    // statistics

    public static void onEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);

        if (logEnabled) {
            EventDebugView.getInstance().show(context, id);
        }
    }

    public static void onEventWithLabel(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);

        if (logEnabled) {
            // The debug view shows the id and label joined by a comma, such as "share,wechat".
            EventDebugView.getInstance().show(context, id + "," + label);
        }
    }


    public static void onEventWithMap(Context context, String id, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, id, map);

        if (logEnabled) {
            // When logging is on, the map's toString is appended, such as "open,{from=home}", so
            // the map must not be null then.
            EventDebugView.getInstance().show(context, id + "," + map.toString());
        }
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void initStatistics(Context context) {


    }


    public static void initMessaging(Context context) {
    }


    /**
     * Steps, in order: check storage, get the app key, create a directory named after the key
     * under ERROR_LOG_ROOT, record that directory in AppConfig, then in non-debug builds report
     * the files already in it. The application context is used so the background task holds no
     * Activity.
     */
    public static void initErrorReporting(Context context) {

        final Context appContext = context.getApplicationContext();

        // 判断错误上报是否启用
        if (!DeviceUtils.isStorageReady()) {
            // Without ready storage the error log is switched off and no directory is created.
            AppConfig.setErrorLogEnabled(false);
            return;
        }

        String umengId = getUmengAppKey(appContext);
        if (DeviceUtils.isBlank(umengId)) {
            return;
        }

        AppConfig.setErrorLogEnabled(true);


        File file = new File(StoragePaths.ERROR_LOG_ROOT, umengId);
        if (!file.exists()) {
            file.mkdirs();
        }
        // mkdirs can fail, so existence is checked again before the path is recorded.
        if (!file.exists()) {
            return;
        }
        AppConfig.setErrorLogDir(file.getAbsolutePath());

        // Existing reports are sent only in non-debug builds. Any exception from handing the task
        // to the shared AsyncTask pool is swallowed.
        if (!AppConfig.debug) {
            try {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        sendCrashReports(appContext);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads the app key, channel and message secret with their fallbacks, initialises the library
     * for a phone-type device, then switches page tracking to automatic collection.
     */
    public static void initUmeng(Context context) {
        String umengId = getUmengAppKey(context);
        String umengChannel = getUmengChannel(context);
        String decodeString = getUmengMessageSecret(context);
        if (TextUtils.isEmpty(umengId) || TextUtils.isEmpty(umengChannel)) {
            throw new NullPointerException("友盟id或渠道为空，请检查app.properties文件是否添加");
        }
        UMConfigure.init(context, umengId, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, decodeString);
        // 使用自动页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    private static void startPush(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public static void initPush(Context context) {
        try {
            // The class is looked up without being initialised, so an app built without the push
            // library just skips push.
            Class.forName("com.umeng.message.PushAgent", false, context.getClassLoader());

            // push Enabled
            startPush(context);
        } catch (ClassNotFoundException e) {
            // ignore
        }
    }


    /**
     * Each file in the recorded error log directory becomes one report: the app error header, a
     * newline, then the file's text. A file that fails to read is skipped and kept for the next
     * run, while each reported file is deleted. For example, with three files and one unreadable,
     * two reports are sent and one file stays.
     */
    public static void sendCrashReports(Context context) {

        String path = AppConfig.getErrorLogDir();
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            return;
        }

        final File[] files = pathFile.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        final String appErrorHead = AppConfig.getErrorHeader(context);
        for (int i = 0; i < files.length; ++i) {
            StringBuilder errorMessage = new StringBuilder(appErrorHead + "\n");
            try {
                errorMessage.append(DeviceUtils.readFile(files[i]));
            } catch (IOException e) {
                continue;
            }

            String err = errorMessage.toString();
            MobclickAgent.reportError(context, err);
            files[i].delete();

        }

    }
}
