package oms.mmc.pay;

/** How one payment ended, by its order number, and when the pay controller is ready. */
public interface PayStateListener {
    void onPaySuccess(String orderNumber);

    void onPayFail(String orderNumber, String errorMsg);

    void onPayCancel(String orderNumber);

    void onInitFinished();
}
