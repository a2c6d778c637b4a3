package mmc.fortunetelling.pray.qifutai.util;

/** The old prayer table's statistics events: event ids and their labels (the prayer table and its gift packs). */
public final class AnalyticsEvents {
    public static final String ENTER_PAGE = "qifutai_enter";
    public static final String LEAVE_WITHOUT_UPDATE = "qifutai_leave_without_update";
    public static final String LEAVE_WITHOUT_DO = "qifutai_leave_without_do";
    public static final String LOGIN_SCREEN = "qifutai_login";
    public static final String LOGIN_SUCCESS = "login_success";

    public static final String SCORE_LOGIN_DIALOG = "qifutai_score_login_dialog";
    public static final String SCORE_LOGIN_DIALOG_SHOW = "show";
    public static final String SCORE_LOGIN_DIALOG_LOGIN = "login";
    public static final String SCORE_LOGIN_DIALOG_CANCEL = "cancel";

    public static final String GIFT_BUY_CLICK = "qifutai_gift_buy_click";
    public static final String GIFT_BUY_CLICK_1 = "gift_1";
    public static final String GIFT_BUY_CLICK_7 = "gift_7";
    public static final String GIFT_BUY_CLICK_18 = "gift_18";
    public static final String GIFT_BUY_CLICK_50 = "gift_50";
    public static final String GIFT_BUY_RESULT = "qifutai_gift_buy_result";
    public static final String GIFT_BUY_SUCCESS = "success";

    private AnalyticsEvents() {
    }
}
