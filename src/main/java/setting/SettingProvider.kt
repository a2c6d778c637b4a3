package setting

import account.VipManager
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velviria.almanac.almanac.dialog.AlmanacModePickerDialog
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.perpetualcalendar.dialog.CalendarModePickerDialog
import app.util3.KvStore
import com.velviria.almanac.settings.activity.FeiXingSettingActivity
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

    /**
     * The style pickers of the tabs' style buttons: the almanac styles ("theme", the almanac tab's button) or the
     * calendar styles ("setting", the calendar tab's), over the home whose tabs the style picked switches; a
     * screen that is no home (no fragment activity) opens the settings page at [page].
     */
    override fun showPicker(context: Context, page: String?) {
        var host: Context? = context
        while (host is ContextWrapper && host !is FragmentActivity) host = host.baseContext
        val activity = host as? FragmentActivity ?: return openSetting(context, page)
        val home = ViewModelProvider(activity)[MainActivityVm::class.java]
        if (page == "setting") CalendarModePickerDialog.show(activity, home.getCalendarMode().value) { home.onCalendarModePicker(it) }
        else AlmanacModePickerDialog.show(activity, home.almanacMode.value) { home.onAlmanacModePicker(it) }
    }

    /** The flying-star page's settings: its styles and the switches of its parts. */
    override fun openSettings(context: Context) = FeiXingSettingActivity.start(context)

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
