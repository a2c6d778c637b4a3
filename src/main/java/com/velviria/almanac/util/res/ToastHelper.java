package com.velviria.almanac.util.res;

import android.content.Context;

/** Short toasts under the names the prayer hall calls ({@link ToastUtils}). */
public final class ToastHelper {
    private ToastHelper() {
    }

    /** A short toast of the text, as the sign-in steps call it. */
    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }

    public static void showRes(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
