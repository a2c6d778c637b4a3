/* Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which is not served: initialization fails, so no ad is loaded. */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (callback != null) callback.fail(-1, "Pangle SDK not available");
    }
}
