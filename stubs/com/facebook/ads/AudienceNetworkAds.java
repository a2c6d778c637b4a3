/* Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever fills; loads report a no-fill error. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {}
}
