package paylistener;

/** A pay page's view of the pay step's answer. */
public interface PayView {
    void onPaySuccess(String orderId);

    void onPayFailture();

    void onPayCancel();
}
