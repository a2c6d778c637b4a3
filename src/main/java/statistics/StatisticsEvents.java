/*
 * Holds event id and name strings for the readings menu: one id for the page, an id and name for
 * the back button, and thirteen analysis ids numbered 0 to 12, each paired with a Chinese name.
 */
package statistics;

/** The readings menu's events (ElrevanMingPanMenuActivity): the page, its back button, and a reading opened by its position (12 the master's words). */
public final class StatisticsEvents {
    /**
     * The private constructor stops instances from being made; the class serves only as a holder
     * of its constants.
     */
    private StatisticsEvents() {
    }

    /**
     * The page event has an id but no name constant, unlike the back event and the analysis
     * events.
     */
    public static final String MENU_PAGE_EVENT_ID = "mingpan_menu_page";
    public static final String BACK_EVENT_ID = "mingpan_menu_back";
    public static final String BACK_EVENT_NAME = "返回";
    /**
     * Ids follow mingpan_analysis_<n>, so a reading's position n selects ANALYSIS_n; for example,
     * position 2 gives mingpan_analysis_2 with the name 财帛宫.
     */
    public static final String ANALYSIS_0_EVENT_ID = "mingpan_analysis_0";
    public static final String ANALYSIS_0_EVENT_NAME = "命宫";
    public static final String ANALYSIS_1_EVENT_ID = "mingpan_analysis_1";
    public static final String ANALYSIS_1_EVENT_NAME = "夫妻宫";
    public static final String ANALYSIS_2_EVENT_ID = "mingpan_analysis_2";
    public static final String ANALYSIS_2_EVENT_NAME = "财帛宫";
    public static final String ANALYSIS_3_EVENT_ID = "mingpan_analysis_3";
    public static final String ANALYSIS_3_EVENT_NAME = "官禄宫";
    public static final String ANALYSIS_4_EVENT_ID = "mingpan_analysis_4";
    public static final String ANALYSIS_4_EVENT_NAME = "疾厄宫";
    public static final String ANALYSIS_5_EVENT_ID = "mingpan_analysis_5";
    public static final String ANALYSIS_5_EVENT_NAME = "兄弟宫";
    public static final String ANALYSIS_6_EVENT_ID = "mingpan_analysis_6";
    public static final String ANALYSIS_6_EVENT_NAME = "子女宫";
    public static final String ANALYSIS_7_EVENT_ID = "mingpan_analysis_7";
    public static final String ANALYSIS_7_EVENT_NAME = "迁移宫";
    public static final String ANALYSIS_8_EVENT_ID = "mingpan_analysis_8";
    public static final String ANALYSIS_8_EVENT_NAME = "交友宫";
    public static final String ANALYSIS_9_EVENT_ID = "mingpan_analysis_9";
    public static final String ANALYSIS_9_EVENT_NAME = "田宅宫";
    public static final String ANALYSIS_10_EVENT_ID = "mingpan_analysis_10";
    public static final String ANALYSIS_10_EVENT_NAME = "福德宫";
    public static final String ANALYSIS_11_EVENT_ID = "mingpan_analysis_11";
    public static final String ANALYSIS_11_EVENT_NAME = "父母宫";
    /**
     * Positions 0 to 11 each carry a name ending in 宫; position 12 breaks that run with a
     * different kind of name.
     */
    public static final String ANALYSIS_12_EVENT_ID = "mingpan_analysis_12";
    public static final String ANALYSIS_12_EVENT_NAME = "大师赠言";
}
