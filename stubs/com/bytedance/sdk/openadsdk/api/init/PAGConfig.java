/* Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which is not served: initialization fails, so no ad is loaded. */
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int icon) {
            return this;
        }

        public Builder debugLog(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
