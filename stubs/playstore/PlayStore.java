/*
 * Stand-in for the Google Play store's billing service, which cannot be reached here: the store
 * sells nothing, so every purchase comes back unpaid (BILLING_UNAVAILABLE) and every pay check
 * stays closed. Only test code installs another Store.
 */
package playstore;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.talvavan.pay.bean.GmProductDetails;

public final class PlayStore {

    /** How a purchase ended: a BillingResponseCode, a message, and the purchase and product when paid. */
    public interface PurchaseListener {
        void onResult(int code, String message, Purchase purchase, GmProductDetails details);
    }

    public interface Store {
        void purchase(Activity activity, String productId, boolean subscription, PurchaseListener listener);
    }

    private static final Store UNPAID = (activity, productId, subscription, listener) ->
            listener.onResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    "Google Play billing is not available", null, null);

    private static Store store = UNPAID;

    public static Store get() {
        return store;
    }

    /** For tests: null puts the unpaid store back. */
    public static void install(Store testStore) {
        store = testStore == null ? UNPAID : testStore;
    }
}
