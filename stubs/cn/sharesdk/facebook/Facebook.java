/* Stand-in for ShareSDK (MobSDK), which is not served: no sharing client is available, so each platform reports that and a share ends in an error. */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
