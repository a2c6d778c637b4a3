/* Stand-in for ShareSDK (MobSDK), which is not served: no sharing client is available, so each platform reports that and a share ends in an error. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
