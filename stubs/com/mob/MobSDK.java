/* Stand-in for MobSDK (the ShareSDK core), which is not served: nothing to set up, since no platform is available. */
package com.mob;

import android.content.Context;

public final class MobSDK {
    public static void init(Context context) {}

    public static void submitPolicyGrantResult(boolean granted, Object callback) {}
}
