package service

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The app module's service ("/main/service/main", com.velviria.almanac.main.MainRouteServiceImpl):
 * its home screen and the pages that module targets open (app.nav.ModuleRouter), under the
 * module's names and the names ModuleRouter calls them by.
 */
interface BottomBarController : IProvider {
    fun getHomeActivityClass(): Class<*>
    fun openResourceImg(context: Context, pageId: String?, title: String)
    fun openNotifySetting(context: Context?, type: Int)
    /** Shows or hides the home's floating ad while a tab's fragment asks (as it scrolls). */
    fun showFloatAd(fragment: Fragment, visible: Boolean)
    /** The home tab's fragment whose scrolling the bottom bar follows, whether that sliding is on, and the news style. */
    // the app module's service (MainRouteServiceImpl) gives none of these three: the bar stays as it is
    fun attachHomeFragment(fragment: Fragment) {}
    fun setSlideEnabled(fragment: Fragment, enabled: Boolean) {}
    fun setNewsMode(activity: Activity?, isNews: Boolean) {}
    /** The home's tab of a key, its bottom bar, and the calendar tab's style guide at rect (the tabs' calls). */
    fun selectTab(activity: Activity, key: String)
    fun hideBottomBar(activity: Activity, hide: Boolean)
    fun showCalendarGuide(fragment: Fragment, selectMode: Int, rect: android.graphics.Rect)

    /** The daily notices' alarm pages (the reminder engine opens them once a notice is due). */
    fun openHuangLiRemind(context: Context?)
    fun openChuYiRemind(context: Context?, almanacData: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData?)
    fun openGongFengRemind(context: Context?)
    fun openJieQiRemind(context: Context?, almanacData: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData?)
    fun openFestivalRemind(context: Context?, festivalType: Int, almanacData: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData?)
    /* The same notices under the names the reminder service gives them. */
    fun notifyHuangli(context: Context?) = openHuangLiRemind(context)
    fun notifyLunarDay(context: Context?, almanacData: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData?) = openChuYiRemind(context, almanacData)
    fun notifyQifu(context: Context?) = openGongFengRemind(context)
    fun notifyJieqi(context: Context?, almanacData: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData?) = openJieQiRemind(context, almanacData)
    fun notifyFestival(context: Context?, festivalType: Int, almanacData: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData?) = openFestivalRemind(context, festivalType, almanacData)

    fun getSplashActivityClass(): Class<*>
    fun getJieQiRemindClass(): Class<*>
    fun getFestivalRemindClass(): Class<*>
    fun getChuYiRemindClass(): Class<*>
    /** The almanac tab's guide, the module's start-up steps, the ad SDK's start, the notice prompt and the float-window guide. */
    fun showHuangLiGuide(fragment: Fragment)
    fun prepareActivity(activity: Activity, prepareCode: Int)
    fun initAdSdk(context: Context?)
    fun showNoticeDialog(activity: androidx.fragment.app.FragmentActivity)
    fun openFloatGuide(context: Context?)

    fun getMainActivityClass(): Class<*> = getHomeActivityClass()
    /** The reminders' settings are the notice settings page of that type. */
    fun openRemindSetting(context: Context, type: Int) = openNotifySetting(context, type)
}
