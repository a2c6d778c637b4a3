package setting

import account.VipManager
import android.content.Context
import app.util3.KvStore
import com.velviria.almanac.settings.activity.ModeSettingActivity
import config.AlmanacConfig

/**
 * The settings module's service ("/setting/service/main"): the display switches that the settings
 * screens store in KvStore under their row keys, read back for the calendar, the almanac cards and the
 * flying-star page. A free switch reads as stored; a VIP switch (the rows the settings lists mark VIP)
 * reads on only while the user is a VIP, so a lapsed VIP's blocks close again.
 */
class SettingProvider : AlmanacConfig {

    override fun init(context: Context?) {}

    /** The settings screen at page ("theme" or "setting", the style pickers or the switches). */
    override fun openSetting(context: Context, page: String?) = ModeSettingActivity.start(context, page)

    private fun free(key: String, default: Boolean = true) = KvStore.getBoolean(key, default)

    private fun vip(key: String, default: Boolean = true) = KvStore.getBoolean(key, default) && VipManager.isVip()

    // the month grid: only the stems and branches are on before the user picks
    override fun isShowGanzhi() = free("SETTING_CALENDAR_GANZHI")
    override fun isShowJianChu() = vip("SETTING_CALENDAR_SHIERSHEN", false)
    override fun isShowHuangDao() = vip("SETTING_CALENDAR_HUANGDAO", false)
    override fun isShowNianBa() = vip("SETTING_CALENDAR_NIANBA", false)

    override fun isHourEnabled() = free("SETTING_CALENDAR_HOUR")
    override fun isPengZuBaiJiEnabled() = free("SETTING_CALENDAR_PENG_ZU_BAI_JI")
    override fun isTaiShenEnabled() = free("SETTING_CALENDAR_TAI_SHEN")
    override fun isXingYaoEnabled() = vip("SETTING_CALENDAR_XINGYAO")
    override fun isJinFuJingEnabled() = vip("SETTING_CALENDAR_JIN_FU_JING")
    override fun isFeiXingEnabled() = vip("SETTING_CALENDAR_FEI_XING")
    override fun isRiLuEnabled() = vip("SETTING_CALENDAR_RI_LU")
    override fun isDirectionEnabled() = vip("SETTING_CALENDAR_DIRECTION")

    override fun isSanYuanEnabled() = vip("SETTING_FEI_XING_SAN_YUAN")
    override fun isYearTableEnabled() = vip("SETTING_FEI_XING_YEAR")
    override fun isMonthTableEnabled() = vip("SETTING_FEI_XING_MONTH")
    override fun isDayTableEnabled() = vip("SETTING_FEI_XING_DAY")
    override fun isHourTableEnabled() = vip("SETTING_FEI_XING_HOUR")
    override fun isLayoutEnabled() = vip("SETTING_FEI_XING_LAYOUT")
    override fun isCourseEnabled() = vip("SETTING_FEI_XING_COURSE")
    override fun isJiuGongEnabled() = free("SETTING_FEI_XING_JIU_GONG")
    override fun isAboutFeiXingEnabled() = free("SETTING_FEI_XING_ABOUT")
    override fun isSongEnabled() = free("SETTING_FEI_XING_SONG")
}
