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

    /** The offering mall: its page, and the purchase of an offering. */
    public static final String mallEventId = "qifutai_mall";
    public static final String mallEventLabel = "enter";
    public static final String EVENT_CATEGORY = "V550_qifu_qifutai_gongping_buy";
    public static final String EVENT_ACTION = "success";

    /** The mall's prompt to sign in: shown, and signed in from it. */
    public static final String loginEventId = "qifutai_mall_login";
    public static final String loginShowLabel = "show";
    public static final String loginSuccessLabel = "login";

    private AnalyticsEvents() {
    }
}
