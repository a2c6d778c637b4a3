package config;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The user's calendar and flying-star display settings, as the settings module keeps them
 * ("/setting/service/main"). The calendar tab's month grid and day blocks, the almanac cards and the
 * flying-star page read which of their parts to show from here. Several callers name one setting
 * differently; those names answer as the one they stand for.
 */
public interface AlmanacConfig extends IProvider {

    // the month grid's marks
    boolean isShowGanzhi();

    boolean isShowJianChu();

    boolean isShowHuangDao();

    boolean isShowNianBa();

    // the calendar tab's day blocks
    boolean isHourEnabled();

    boolean isPengZuBaiJiEnabled();

    boolean isTaiShenEnabled();

    boolean isXingYaoEnabled();

    boolean isJinFuJingEnabled();

    boolean isFeiXingEnabled();

    boolean isRiLuEnabled();

    boolean isDirectionEnabled();

    default boolean isShowHour() { return isHourEnabled(); }

    default boolean isShowPengZu() { return isPengZuBaiJiEnabled(); }

    default boolean isShowTaiShen() { return isTaiShenEnabled(); }

    default boolean isShowXingYao() { return isXingYaoEnabled(); }

    default boolean isShowJinFuJing() { return isJinFuJingEnabled(); }

    default boolean isShowFeiXing() { return isFeiXingEnabled(); }

    default boolean isShowRiLu() { return isRiLuEnabled(); }

    default boolean isShowDirection() { return isDirectionEnabled(); }

    // the flying-star page's parts
    boolean isSanYuanEnabled();

    boolean isYearTableEnabled();

    boolean isMonthTableEnabled();

    boolean isDayTableEnabled();

    boolean isHourTableEnabled();

    boolean isLayoutEnabled();

    boolean isCourseEnabled();

    boolean isJiuGongEnabled();

    boolean isAboutFeiXingEnabled();

    boolean isSongEnabled();

    default boolean isSanyuanEnabled() { return isSanYuanEnabled(); }

    default boolean isChartYearEnabled() { return isYearTableEnabled(); }

    default boolean isChartMonthEnabled() { return isMonthTableEnabled(); }

    default boolean isChartDayEnabled() { return isDayTableEnabled(); }

    default boolean isChartHourEnabled() { return isHourTableEnabled(); }

    default boolean isGyjgEnabled() { return isJiuGongEnabled(); }

    default boolean isGyfxEnabled() { return isAboutFeiXingEnabled(); }

    default boolean isJxgjEnabled() { return isSongEnabled(); }

    /**
     * Opens the settings screen at [page] (app.nav.ModuleRouter's "setting" target); the settings
     * module's service opens its screen.
     */
    default void openSetting(android.content.Context context, String page) { }

    /** Keeps the notes' last tab (1 memos, 2 schedule). */
    default void setNoteTab(android.content.Context context, int tab) {
        context.getSharedPreferences("alc_note_settings", android.content.Context.MODE_PRIVATE).edit().putInt("note_tab", tab).apply();
    }
    /** Opens the flying-star page's settings (its styles and its parts), as its settings icon asks. */
    default void openSettings(android.content.Context context) { }

    /** The picker of the almanac and calendar styles ("theme") or of their settings ("setting"): their settings page. */
    default void showPicker(android.content.Context context, String page) { openSetting(context, page); }
}
