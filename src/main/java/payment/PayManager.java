package payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talvavan.pay.model.PayParams;

import java.util.List;

import playstore.PlayStore;

/**
 * Pays for the first product of a PayParams through Google Play billing and tells the callback how
 * it ended. Only a purchase that the store reports as purchased counts as paid.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    private PayManager() {}

    public void pay(Activity activity, PayParams params, PayCallback callback) {
        String productId = firstProductId(params);
        if (productId == null || productId.isEmpty()) {
            if (callback != null) callback.onFail("no product to pay for");
            return;
        }
        PlayStore.get().purchase(activity, productId, params.isGoogleSub(), (code, message, purchase, details) -> {
            if (callback == null) return;
            if (code == BillingClient.BillingResponseCode.OK && purchase != null
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(productId)) {
                callback.onSuccess(purchase.getOrderId(), purchase, details);
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                callback.onCancel();
            } else {
                callback.onFail(message == null || message.isEmpty() ? "payment failed (" + code + ")" : message);
            }
        });
    }

    /** The id of the first product, from the product list or, once flattened, from productString. */
    static String firstProductId(PayParams params) {
        if (params == null) return null;
        List<PayParams.Products> products = params.getProducts();
        if (products != null && !products.isEmpty()) return products.get(0).getId();
        String json = params.getProductString();
        if (json == null || json.isEmpty()) return null;
        JsonElement parsed = JsonParser.parseString(json);
        if (!parsed.isJsonArray() || ((JsonArray) parsed).size() == 0) return null;
        JsonElement id = ((JsonArray) parsed).get(0).getAsJsonObject().get("id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }
}
