/* Stand-in for the AppLovin MAX SDK, which is not served: the SDK never initializes and no ad ever fills. */
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";
}
