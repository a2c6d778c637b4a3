package oms.mmc.web;

/** The naming pages' calls (paid tips, a master's message, a request for the master's WeChat); with a callback id they do nothing unless a bridge overrides them. */
public interface QimingWebInterface {
    void QimingShowPaidTipsDialog(String data);

    default void QimingShowPaidTipsDialog(String data, String callBackID) {
    }

    void QimingDashiMsg(String data);

    default void QimingDashiMsg(String data, String callBackID) {
    }

    void QimingAskForWechat(String data);

    default void QimingAskForWechat(String data, String callBackID) {
    }
}
