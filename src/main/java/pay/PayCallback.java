package pay;

/** What a payment's end tells: paid (the order's id and the pay screen's message) or not. */
public interface PayCallback {
    void onSuccess(String orderId, String message);

    void onFail();
}
