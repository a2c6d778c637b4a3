package com.velviria.almanac.util.res;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts, from a text or a string resource; empty texts and missing contexts show nothing. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A short toast over the application's context. */
    public static void show(CharSequence text) {
        show(com.velviria.almanac.utils.Utils.getContext(), text);
    }

    public static void show(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }
}
