/* Stand-in for ShareSDK (MobSDK), which is not served: no sharing client is available, so each platform reports that and a share ends in an error. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
