package listener;

/** How a payment the app started ended, for the page that started it. */
public interface PayListener {
    void onPaySucceeded(String productId);

    void onPayFailed();

    void onPayCancelled();
}
