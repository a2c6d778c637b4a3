/*
 * Keeps the product tables and the cached server price list for lamp and VIP purchases. Parallel
 * arrays map a product id to its package name or VIP discount key by shared index. fetchPrices
 * stores the price JSON in KvStore, and the price getters read that stored JSON back, so they
 * return an empty string until a fetch has succeeded. handlePayResult turns the pay screen's
 * activity result into a PayCallback success carrying an order id, or a failure.
 */
package app.lamp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util3.KvStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import util2.StringUtils;

public class PayProducts {

    /**
     * All five arrays hold four entries in the same order, so index i in one array matches index i
     * in the others. getPackageName and getVipDiscountKey depend on this pairing.
     */
    public static final String[] skuNames = {"galmerio_30", "galmerio_90", "galmerio_365", "galmerio_1095"};

    // 明灯产品id
    public static final String[] orderProductIds = {"102420006", "102420007", "102420008", "102420009"};

    // Vip 产品id
    public static final String[] vipProductIds = {"102420438", "102420439", "102420440", "102420441"};

    // android包名和productId的映射关系
    public static final String[] packageNames = {"com.ggwan.lingjimiaoshuan.qfmd30", "com.ggwan.lingjimiaoshuan.qfmd90"
            , "com.ggwan.lingjimiaoshuan.qfmd365", "com.ggwan.lingjimiaoshuan.qfmd1095"};
    public static final String[] vipDiscountKeys = {"vip_disscount_com.ggwan.lingjimiaoshuan.qfmd30",
            "vip_disscount_com.ggwan.lingjimiaoshuan.qfmd90", "vip_disscount_com.ggwan.lingjimiaoshuan.qfmd365",
            "vip_disscount_com.ggwan.lingjimiaoshuan.qfmd1095"};

    // 付费接口回调
    public interface PayCallback{
       /**
        * Receives either the raw order data, for LAPP or FREE orders, or the id field read from
        * the order JSON.
        */
       void onSuccess(String orderId);
       void onFail();
    }

    public interface PriceCallback{
    }

    /**
     * Any result other than request code 567 with RESULT_OK (-1) and non-null data is ignored, and
     * neither callback method runs.
     */
    public static void handlePayResult(int requestCode, int resultCode, Intent data, PayProducts.PayCallback callback) {
        if (requestCode == 567 && resultCode == -1 && data != null) {
            // pay_status defaults to 0 when the extra is missing, so a missing status falls into
            // the failure branch, like every value other than 2.
            int status = data.getIntExtra("pay_status", 0);
            // 支付成功
            if (status == 2) {
                String orderData = data.getStringExtra("pay_order_data");
                if(callback!=null) {
                    try {
                        // Data starting with LAPP or FREE is already the order id. Anything else
                        // is parsed as JSON and its id field is passed on; for example,
                        // {"id":"88"} gives onSuccess("88"). If parsing fails or id is absent, the
                        // exception is printed and neither onSuccess nor onFail runs.
                        if (orderData.startsWith("LAPP") || orderData.startsWith("FREE")) {
                            callback.onSuccess(orderData);
                        } else {
                            String orderId = new JSONObject(orderData).getString("id");
                            callback.onSuccess(orderId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 支付失败
                if(callback!=null){
                    callback.onFail();
                }
            }
        }
    }

    public static void refreshPrices(Context context) {
        fetchPrices(context, null);
    }

    // 拉取价格并缓存
    public static void fetchPrices(Context context, PriceCallback callback) {
        // The stored price body is replaced only in onSuccess, which overwrites whatever was
        // cached under lingji_price_key_sp.
        com.talvavan.pay.http.PayHttpClient.request(context, "price", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                KvStore.INSTANCE.putValue("lingji_price_key_sp", response.body());
            }
        });
    }

    /**
     * Returns original_price from the first cached entry whose product_id equals productId, with
     * every ".00" removed: "68.00" becomes "68", while "68.50" is kept. Returns an empty string
     * when nothing is cached, no entry matches or the JSON can't be read.
     */
    public static String getOriginalPrice(Context context, String productId) {
        String priceJSON = KvStore.INSTANCE.getString("lingji_price_key_sp", "");
        if (!TextUtils.isEmpty(priceJSON)) {
            try {
                JSONArray array = new JSONArray(priceJSON);
                for(int i = 0; i < array.length(); ++i) {
                    JSONObject json = array.getJSONObject(i);
                    if (productId.equals(json.getString("product_id"))) {
                        return json.getString("original_price").replace(".00", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Follows the same lookup and ".00" trimming as getOriginalPrice, but returns the matching
     * entry's vip field.
     */
    public static String getVipPrice(Context context, String productId) {
        String priceJSON = KvStore.INSTANCE.getString("lingji_price_key_sp", "");
        if (!TextUtils.isEmpty(priceJSON)) {
            try {
                JSONArray array = new JSONArray(priceJSON);
                for(int i = 0; i < array.length(); ++i) {
                    JSONObject json = array.getJSONObject(i);
                    if (productId.equals(json.getString("product_id"))) {
                        return json.getString("vip").replace(".00", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Finds productId's index in orderProductIds and returns packageNames at that index; for
     * example, the second lamp id gives the second package name. An empty or unknown id returns
     * null.
     */
    public static String getPackageName(String productId) {
        if (StringUtils.isEmpty(productId)) {
            return null;
        } else {
            for(int i = 0; i < orderProductIds.length; ++i) {
                if (productId.equals(orderProductIds[i])) {
                    return packageNames[i];
                }
            }

            return null;
        }
    }

    /**
     * Works like getPackageName but over vipProductIds and vipDiscountKeys, so a lamp product id
     * returns null here.
     */
    public static String getVipDiscountKey(String productId) {
        if (StringUtils.isEmpty(productId)) {
            return null;
        } else {
            for(int i = 0; i < vipProductIds.length; ++i) {
                if (productId.equals(vipProductIds[i])) {
                    return vipDiscountKeys[i];
                }
            }

            return null;
        }
    }
}
