package oms.mmc.pay;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** A web order's pay request as the pay page takes it (the order, its pay point and products, how the page shows). */
public class PayIntentParams implements Serializable {
    public static final String KEY = "pay_intent_params";

    public String appId;
    public String source;
    public boolean autoClose;
    public String orderId;
    public String payPoint;
    public int orderPlatformId;
    public boolean showShare;
    public boolean useGooglePay;
    public boolean showBack;
    public boolean showRefresh;
    public boolean showNav;
    public boolean hideTitle;
    public String orderContent;
    public String[] skus;

    /** Opens the pay page [payActivity] with the request. */
    public static void startPay(Context context, PayIntentParams params, Class<?> payActivity) {
        context.startActivity(new Intent(context, payActivity).putExtra(KEY, params));
    }
}
