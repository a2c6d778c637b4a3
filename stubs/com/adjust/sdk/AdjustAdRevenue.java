/* Stand-in for the Adjust SDK (v4 API), which is not served: events and ad revenue are dropped and no device id is issued. */
package com.adjust.sdk;

public class AdjustAdRevenue {
    public AdjustAdRevenue(String source) {}

    public void setRevenue(Double revenue, String currency) {}

    public void setAdRevenueNetwork(String network) {}
}
