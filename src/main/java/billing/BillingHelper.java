package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import playstore.PlayStore;

/**
 * Asks Google Play which of the given products are on sale, with their prices and offers, and
 * hands the answer to the listener. Subscriptions unless a product type is given.
 */
public final class BillingHelper {
    private static final BillingHelper INSTANCE = new BillingHelper();

    public static BillingHelper getInstance() {
        return INSTANCE;
    }

    private BillingHelper() {}

    public void queryProductDetails(Activity activity, List<String> productIds, ProductDetailsResponseListener listener) {
        queryProductDetails(activity, productIds, BillingClient.ProductType.SUBS, listener);
    }

    public void queryProductDetails(Activity activity, List<String> productIds, String productType,
                                    ProductDetailsResponseListener listener) {
        PlayStore.get().queryProducts(productIds, productType, listener);
    }

    /** The same question in the older form, by SKU id. */
    public void querySkuDetails(Activity activity, List<String> skuIds, SkuDetailsResponseListener listener) {
        PlayStore.get().querySkus(skuIds, listener);
    }
}
