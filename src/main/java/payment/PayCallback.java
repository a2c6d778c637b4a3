package payment;

import com.android.billingclient.api.Purchase;
import com.talvavan.pay.bean.GmProductDetails;

/**
 * The end of one Google Play payment: paid (with the order id, the purchase and the product),
 * cancelled by the user, or failed with a message.
 */
public interface PayCallback {
    void onSuccess(String orderId, Purchase purchase, GmProductDetails productDetails);

    void onCancel();

    void onFail(String msg);
}
