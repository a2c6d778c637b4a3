/*
 * A single shared instance whose text methods all go to ToastUtils.showText and whose resource-id
 * methods all go to ToastUtils.show. The extra method names are only other entry points to the
 * same two calls.
 */
package com.velviria.talvavan.login.base;

import android.content.Context;

import com.velviria.almanac.util.res.ToastUtils;

/** The login screens' toasts, handed on to the app's toast helper. */
public final class BaseToast {
    private static final BaseToast INSTANCE = new BaseToast();

    public static BaseToast getInstance() {
        return INSTANCE;
    }

    public void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public void show(Context context, String text) {
        showText(context, text);
    }

    public void showToast(Context context, int resId) {
        // Same as show with a resource id.
        show(context, resId);
    }

    public void showMessage(Context context, String text) {
        // Same as show with text.
        showText(context, text);
    }

    public void showText(Context context, String text) {
        ToastUtils.showText(context, text);
    }
}
