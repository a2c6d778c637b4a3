/*
 * Reads screen and process facts from system services: a process name, status and navigation bar
 * heights, the default display size, and whether the caller runs in the main process.
 * isMainProcess builds on getProcessName by comparing the current process's name with the package
 * name.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenUtils2 {

    public static String getProcessName(Context context, int pid) {
        // Starts from the package name as a fallback and returns null when the system gives no
        // process list. Otherwise it takes the name of the matching pid, the last match if
        // several.
        String processName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (pid == info.pid) {
                processName = info.processName;
            }
        }

        return processName;
    }


    public static int getStatusBarHeight(Context context) {

        int result = 0;

        int resourceId = 0;

        try {

            // Reads the framework's internal status_bar_height resource id by reflection and
            // converts it to pixels; any failure leaves 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");

            Object object = clazz.newInstance();

            resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());

            result = context.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {

        }

        return result;

    }

    public static int getNavBarHeight(Context mContext){
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        Display mDisplay = mWindowManager.getDefaultDisplay();

        DisplayMetrics mOutMetrics = new DisplayMetrics();

        int navBarHeight = 0;

        try {

            @SuppressWarnings("rawtypes")

            Class mClass = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")

            Method mMethod = mClass.getMethod("getRealMetrics", DisplayMetrics.class);

            mMethod.invoke(mDisplay, mOutMetrics);

            // getRealMetrics gives the full panel height and getHeight the usable height, so a
            // real 2340 and usable 2200 give 140; any failure leaves 0.
            navBarHeight = mOutMetrics.heightPixels - mWindowManager.getDefaultDisplay().getHeight();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return navBarHeight;
    }

    public static int[] getScreenSize(Context mContext) {
        int[] screen = new int[2];
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screen[0] = wm.getDefaultDisplay().getWidth();
        screen[1] = wm.getDefaultDisplay().getHeight();
        return screen;
    }

    public static boolean isMainProcess(Context context) {
        String processName = ScreenUtils2.getProcessName(context, Process.myPid());
        // A null name from getProcessName makes equalsIgnoreCase return false.
        return context.getApplicationContext().getPackageName().equalsIgnoreCase(processName);
    }
}
