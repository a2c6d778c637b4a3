package com.talvavan.pay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The pay SDK's short message toast; nothing shows without a context or a message.
 */
public final class MessageToast {
    private MessageToast() {}

    public static void show(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
