/*
 * Holds process-wide static state for the ad layer: a Context and cache directory set together by
 * init, a mode that defaults to 1, debug and initialized flags written from outside, and a config
 * object built lazily unless setConfig supplies one. getCacheDir relies on init having supplied a
 * Context whenever no directory was passed in.
 */
package ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.ud.qdl.rq;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AdConfig2 {

    private static Context context;
    private static boolean initialized;
    public static boolean debug;
    private static rq config;
    private static int mode = 1;
    private static String cacheDir;

    public static boolean isInitialized(){
        return initialized;
    }

    public static rq getConfig(){
        if(config == null){
            // Built only while nothing is stored, using three 10000 ms durations; a later
            // setConfig(null) makes the next call build a fresh one.
            config = new rq.qdl("v_config")
                    .qdl(10000, TimeUnit.MILLISECONDS)
                    .ud(10000,TimeUnit.MILLISECONDS)
                    .lnr(10000,TimeUnit.MILLISECONDS)
                    .qdl();
        }
        return config;
    }


    public static int getMode(){
        return mode;
    }

    public static boolean isDebug(){
        return debug;
    }

    public static Context getContext() {
        return context;
    }

    public static void setMode(int mode) {
        AdConfig2.mode = mode;
    }

    public static void init(Context context, String cacheDir) {
        AdConfig2.context = context;
        AdConfig2.cacheDir = cacheDir;
    }

    public static void setConfig(rq config) {
        AdConfig2.config = config;
    }

    public static void setInitialized(boolean initialized) {
        AdConfig2.initialized = initialized;
    }

    public static String getCacheDir() {
        // A null or empty cacheDir falls back to a "ttad_dir" folder under the app's files
        // directory, created if absent and then remembered.
        if (TextUtils.isEmpty(cacheDir)) {
            // If init was never called, getContext() is null; the exception is swallowed and null
            // is returned, so the next call tries again.
            try {
                File file = new File(getContext().getFilesDir(), "ttad_dir");
                if (!file.exists()) {
                    file.mkdirs();
                }
                cacheDir = file.getAbsolutePath();
            } catch (Throwable ignored) {
            }
        }
        return cacheDir;
    }
}
