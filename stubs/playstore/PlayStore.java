/*
 * Stand-in for the Google Play store's billing service, which cannot be reached here: the store
 * sells nothing, so every purchase comes back unpaid (BILLING_UNAVAILABLE) and every pay check
 * stays closed; a query for products on sale finds none. Only test code installs another Store.
 */
package playstore;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talvavan.pay.bean.GmProductDetails;

import java.util.Collections;
import java.util.List;

public final class PlayStore {

    /** How a purchase ended: a BillingResponseCode, a message, and the purchase and product when paid. */
    public interface PurchaseListener {
        void onResult(int code, String message, Purchase purchase, GmProductDetails details);
    }

    public interface Store {
        void purchase(Activity activity, String productId, boolean subscription, PurchaseListener listener);

        /** The products of a type ("subs" or "inapp") on sale among the ids: none in this store. */
        default void queryProducts(List<String> productIds, String productType, ProductDetailsResponseListener listener) {
            listener.onProductDetailsResponse(unavailable(), Collections.emptyList());
        }

        default void querySkus(List<String> skuIds, SkuDetailsResponseListener listener) {
            listener.onSkuDetailsResponse(unavailable(), Collections.emptyList());
        }
    }

    private static final String UNAVAILABLE = "Google Play billing is not available";

    private static final Store UNPAID = (activity, productId, subscription, listener) ->
            listener.onResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE, null, null);

    static BillingResult unavailable() {
        return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                .setDebugMessage(UNAVAILABLE)
                .build();
    }

    private static Store store = UNPAID;

    public static Store get() {
        return store;
    }

    /** For tests: null puts the unpaid store back. */
    public static void install(Store testStore) {
        store = testStore == null ? UNPAID : testStore;
    }
}
