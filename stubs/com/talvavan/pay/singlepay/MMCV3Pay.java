/*
 * Stand-in for the pay SDK's V3 single-pay client (Alipay / WeChat pay), which is not served and is not
 * rebuilt: no payment app is ever opened, so there is nothing to pick up when the page comes back.
 */
package com.talvavan.pay.singlepay;

public class MMCV3Pay {
    private static final MMCV3Pay INSTANCE = new MMCV3Pay();

    /** The payment apps a web page may ask for. */
    public enum PayWay {
        ALIPAY, WEIXIN
    }

    public static MMCV3Pay getInstance() {
        return INSTANCE;
    }

    /** Called when the paying page comes back to the front; no payment is ever under way. */
    public void onResume() {
    }
}
