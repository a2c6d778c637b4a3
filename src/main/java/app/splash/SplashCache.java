/*
 * Keeps the last splash-ad JSON as a string in a private preferences file and turns it back into a
 * SplashADWrapper on demand; it also deletes a cached file by path.
 */
package app.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velviria.almanac.main.splash.api.SplashADWrapper;

import java.io.File;

/**
 * @功能描述：专门用于缓存有关开屏页的信息
 */
public class SplashCache {

    /**
     * 获取XML文件对象的通用方法
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("alc_splash", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 缓存 JSON 数据
     */
    public static void cacheSplashData(Context context, String content) {
        new StringBuilder().append("[SplashADManage] cacheSplashData = ").append(content);
        // commit() writes synchronously, so the data is stored before this method returns.
        getPrefs(context).edit().putString("splash_data", content).commit();
    }

    /**
     * 获取缓存 JSON 数据
     */
    public static SplashADWrapper getCachedSplashData(Context context) {
        // A missing key yields an empty string, which is passed on to toBean as it is.
        String content = getPrefs(context).getString("splash_data", "");
        new StringBuilder().append("[SplashADManage] getCacheSplashData = ").append(content);
        return new SplashADWrapper().toBean(content);
    }

    public static void deleteCachedFile(String url) {
        // url is treated as a local file path; null or empty input and a missing file do nothing,
        // and the result of delete() is not checked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }
    }

}
