package com.talvavan.pay;

import android.content.Context;

/**
 * Toasts of the pay and login screens, from a text or a string resource.
 */
public final class ToastHelper {
    private ToastHelper() {}

    public static void show(Context context, CharSequence message) {
        MessageToast.show(context, message);
    }

    public static void showToast(Context context, CharSequence message) {
        MessageToast.show(context, message);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) MessageToast.show(context, context.getString(resId));
    }
}
