package com.talvavan.pay;

import android.content.Context;

import com.velviria.almanac.util.res.ToastUtils;

/** The pay module's short toast: the app's {@link ToastUtils} under the name the prayer table calls. */
public final class MessageToast {
    private MessageToast() {
    }

    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }
}
