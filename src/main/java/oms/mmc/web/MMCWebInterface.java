package oms.mmc.web;

/**
 * What a web page may ask of the app through the JavaScript bridge (MMCJsCallJava): each call without a callback,
 * and with the id of the page's function that hears the answer.
 */
public interface MMCWebInterface {
    void postMessage(String data);

    void MMCShare(String data);

    void MMCShare(String data, String callBackID);

    String MMCGetCommonParams();

    String MMCGetCommonParams(String callBackID);

    void MMCCloseWindow();

    void MMCCloseWindow(String callBackID);

    void MMCRegist();

    void MMCRegist(String callBackID);

    void MMCLogin();

    void MMCLogin(String callBackID);

    void MMCLogout();

    void MMCGoto(String data);

    void MMCGoto(String data, String callBackID);

    void MMCComment();

    void MMCComment(String callBackID);

    void MMCOpenWindow(String data);

    void MMCOpenWindow(String data, String callBackID);

    void MMCDailySign(String data);

    void MMCDailySign(String data, String callBackID);

    void MMCDownLoadApp(String data);

    void MMCLocalNotification(String data);

    void MMCLocalNotification(String data, String callBackID);

    String MMCOnlineGetUserInfo(String data);

    String MMCOnlineGetUserInfo(String data, String callBackID);

    void MMCOnlineUserInfo(String data);

    void MMCOnlineUserInfo(String data, String callBackID);

    void MMCOnlinePay(String data);

    void MMCOnlinePay(String data, String callBackID);

    String getAppInfo();

    /** With a callback id: a bridge that answers the page overrides it; none answers by default. */
    default String getAppInfo(String callBackID) {
        return "";
    }

    String getDeviceInfo();

    /** With a callback id: a bridge that answers the page overrides it; none answers by default. */
    default String getDeviceInfo(String callBackID) {
        return "";
    }

    String getUserInfo();

    /** With a callback id: a bridge that answers the page overrides it; none answers by default. */
    default String getUserInfo(String callBackID) {
        return "";
    }

    String getLastUserInfoFromApp();

    /** With a callback id: a bridge that answers the page overrides it; none answers by default. */
    default String getLastUserInfoFromApp(String callBackID) {
        return "";
    }

    void showAd();
}
