package online;

import android.content.Context;

import org.json.JSONObject;

/** The content of a web page's order as the pay page carries it: the order's id. */
public final class OrderUtils {
    private OrderUtils() {
    }

    public static String getOrderContent(Context context, String orderId) {
        try {
            return new JSONObject().put("order_id", orderId).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
