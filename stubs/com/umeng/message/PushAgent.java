/* Stand-in for the Umeng push SDK (com.umeng.umsdk:push), which is not served: there is no push channel, so no device token is ever registered. */
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {}
}
