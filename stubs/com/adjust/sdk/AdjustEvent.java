/* Stand-in for the Adjust SDK (v4 API), which is not served: events and ad revenue are dropped and no device id is issued. */
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {}

    public void setRevenue(double revenue, String currency) {}

    public void setOrderId(String orderId) {}
}
