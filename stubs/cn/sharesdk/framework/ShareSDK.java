/* Stand-in for ShareSDK (MobSDK), which is not served: no sharing client is available, so each platform reports that and a share ends in an error. */
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.List;

public final class ShareSDK {
    private static final List<String> PLATFORMS = Arrays.asList(
            "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo", "Facebook", "Line", "Twitter", "Email");

    /** The platform of that name, or null for a name no platform class has. */
    public static Platform getPlatform(String name) {
        if (!PLATFORMS.contains(name)) return null;
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
