/*
 * Static helpers for window chrome: hiding the soft keyboard, toggling the fullscreen flag, making
 * the status bar transparent, and switching status-bar icons dark. Dark icons on MIUI and Meizu
 * are set through reflection on vendor-specific fields and methods, chosen by RomDetector checks.
 * Each helper reads the current window state and changes only the bits it owns, except
 * setTransparentStatusBar, which replaces the whole system-UI visibility value.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Uses the view's window token with flags 0; a null view returns at once.
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Read-modify-write of the window attributes, so all other flags are kept.
     */
    public static void setFullScreen(Activity activity) {
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attr);
    }

    public static void exitFullScreen(Activity activity) {
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        // Clears only the fullscreen bit, leaving the remaining flags intact.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attr);
    }

    public static boolean enableMiuiDark = true;
    public static boolean enableMeizuDark = true;
    public static boolean forceLightStatusBar = false;

    public static boolean isMeizu() {
        return RomDetector.isMeizu();
    }

    public static boolean isMiui() {
        return RomDetector.isMiui();
    }

    /**
     * Reads a flag bit and a flags field from WindowManager.LayoutParams by reflection and sets or
     * clears that bit. Returns true only when both fields exist and the attributes are reapplied;
     * a null activity or any exception gives false.
     */
    public static boolean setMeizuDarkIcon(Activity act, boolean dark) {
        if (act != null) {
            try {
                WindowManager.LayoutParams lp = act.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit constant is static, so it is read with a null instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                act.getWindow().setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * First sets or clears the standard light-status-bar flag on the decor view, then tries the
     * MIUI extra flag by reflection. A false return means only the reflection step failed; the
     * standard flag has already been applied.
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int oldVisibility = decorView.getSystemUiVisibility();
        int newVisibility;
        if (darkmode) {
            newVisibility = oldVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            newVisibility = oldVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        decorView.setSystemUiVisibility(newVisibility);
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags takes a value and a mask; with the mask set to darkModeFlag, passing
            // the flag sets it and passing 0 clears it.
            Method extraFlagField = clazz.getMethod("setExtraFlags",
                    int.class, int.class);
            // 状态栏黑色字体
            extraFlagField.invoke(activity.getWindow(),
                    darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The checks are independent and both results are ignored, so a failed vendor call is not
     * reported.
     */
    public static void applyStatusBarIconStyle(Activity activity, boolean dark) {
        if (isMiui()) {
            setMiuiDarkIcon(activity, dark);
        }
        if (isMeizu()) {
            setMeizuDarkIcon(activity, dark);
        }
    }

    /**
     * Clears translucency and enables system-bar background drawing so setStatusBarColor takes
     * effect. The layout flags let content draw beneath the status bar. setSystemUiVisibility
     * replaces the whole value, so a light-status-bar flag set before this call is dropped.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(flag);
        if (!isMiui() && !isMeizu()) {
            // Alpha 51 out of 255 gives black at about 20 percent opacity; MIUI and Meizu get a
            // fully transparent bar instead.
            window.setStatusBarColor(Color.argb(51, 0, 0, 0));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
