/* Stand-in for the AppLovin MAX SDK, which is not served: the SDK never initializes and no ad ever fills. */
package com.applovin.mediation;

public interface MaxError {
    /** The SDK's code for "no ad to fill the request". */
    int NO_FILL = 204;

    int getCode();

    String getMessage();

    /** The error every load here ends in, told on the main thread as the SDK does. */
    static void failLater(MaxAdListener listener, String adUnitId) {
        if (listener == null) return;
        MaxError noFill = new MaxError() {
            public int getCode() {
                return NO_FILL;
            }

            public String getMessage() {
                return "No fill";
            }
        };
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, noFill));
    }
}
