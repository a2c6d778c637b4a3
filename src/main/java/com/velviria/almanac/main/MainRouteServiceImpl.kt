/*
 * Implements BottomBarController as the ARouter service at "/main/service/main", so other modules
 * can open this module's screens, get its activity classes and control HomeActivity without
 * depending on it directly. Methods that take a Context build an Intent or call a screen's static
 * starter. Methods that take an Activity or Fragment act only when the host is HomeActivity and
 * otherwise do nothing. init and prepareActivity have empty bodies, so no call order is needed
 * before the other methods.
 */
package com.velviria.almanac.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.main.ui.ChuYiRemindActivity
import com.velviria.almanac.main.ui.FestivalRemindActivity
import com.velviria.almanac.main.ui.GongFengRemindActivity
import com.velviria.almanac.main.ui.HuangLiRemindActivity
import com.velviria.almanac.main.ui.JieQiRemindActivity
import com.velviria.almanac.main.ui.NotifySettingActivity
import com.velviria.almanac.main.ui.ResourceImgActivity
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import payrate.PayRateSdk
import notice.CalendarRouter
import service.BottomBarController

/**
 * 介绍:主壳ARouter 服务实现类
 */
@Route(path = "/main/service/main")
class MainRouteServiceImpl : BottomBarController {

    override fun init(context: Context) {
    }

    override fun openNotifySetting(context: Context?, type: Int) {
        // `context ?: return` exits quietly on a null context, so the later
        // `context?.startActivity` always has a context.
        val intent = Intent(context ?: return, NotifySettingActivity::class.java)
        intent.putExtra("TYPE", type)
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK. Activity callers launch into their own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openHuangLiRemind(context: Context?) {
        val intent = Intent(context ?: return, HuangLiRemindActivity::class.java)
        // Unlike openNotifySetting, NEW_TASK is added even when the caller is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    override fun openChuYiRemind(context: Context?, almanacData: AlmanacData?) {
        // Only the solar field of almanacData is passed on. A null almanacData passes null to
        // launch.
        ChuYiRemindActivity.launch(context, almanacData?.solar)
    }

    override fun openGongFengRemind(context: Context?) {
        GongFengRemindActivity.start(context)
    }

    override fun openJieQiRemind(context: Context?, almanacData: AlmanacData?) {
        JieQiRemindActivity.start(context, almanacData?.solar)
    }

    override fun openFestivalRemind(context: Context?, festivalType: Int, almanacData: AlmanacData?) {
        // festivalType is forwarded unchanged.
        FestivalRemindActivity.start(context, festivalType, almanacData?.solar)
    }

    /**
     * Returning Class objects lets callers build intents or compare activity types without
     * importing this module.
     */
    override fun getHomeActivityClass(): Class<*> {
        return HomeActivity::class.java
    }

    override fun getSplashActivityClass(): Class<*> {
        return SplashActivity::class.java
    }

    override fun getJieQiRemindClass(): Class<*> {
        return JieQiRemindActivity::class.java
    }

    override fun getFestivalRemindClass(): Class<*> {
        return FestivalRemindActivity::class.java
    }

    override fun getChuYiRemindClass(): Class<*> {
        return ChuYiRemindActivity::class.java
    }

    /**
     * Any activity other than HomeActivity is ignored, so callers get no error and no tab change.
     */
    override fun selectTab(activity: Activity, key: String) {
        if (activity is HomeActivity) {
            activity.selectTab(key)
        }
    }

    override fun hideBottomBar(activity: Activity, hide: Boolean) {
        if (activity is HomeActivity) {
            activity.hiddenBottomBar(hide)
        }
    }

    override fun openResourceImg(context: Context, pageId: String?, title: String) {
        ResourceImgActivity.start(context, pageId, title)
    }

    /**
     * A selectMode of 1 maps to HorseMode, and every other value, including 0, maps to
     * TraditionalMode. The rect is passed through unchanged.
     */
    override fun showCalendarGuide(fragment: Fragment, selectMode: Int, rect: Rect) {
        // fragment.activity is null for a detached fragment. The `is` check then fails and no
        // guide is shown.
        if (fragment.activity is HomeActivity) {
            (fragment.activity as HomeActivity?)?.showCalendarGuideView(
                if (selectMode == 1) CalendarMode.HorseMode else CalendarMode.TraditionalMode,
                rect
            )
        }
    }

    override fun showHuangLiGuide(fragment: Fragment) {
        if (fragment.activity is HomeActivity) {
            (fragment.activity as HomeActivity?)?.showHuangLiGuideView()
        }
    }

    override fun showFloatAd(fragment: Fragment, visible: Boolean) {
        if (fragment.activity is HomeActivity) {
            (fragment.activity as HomeActivity).showFloatAd(visible)
        }
    }

    /**
     * Empty body: prepareCode is ignored.
     */
    override fun prepareActivity(activity: Activity, prepareCode: Int) {

    }

    override fun initAdSdk(context: Context?) {
        // setup receives the context before start runs, and this order is kept.
        PayRateSdk.instance.setup(context)
        PayRateSdk.instance.start()
    }

    override fun showNoticeDialog(activity: FragmentActivity) {
        CalendarRouter.showNotice(activity)
    }

    override fun openFloatGuide(context: Context?) {
        // Same launch as openHuangLiRemind: returns on a null context and always adds NEW_TASK.
        val intent = Intent(context ?: return, FloatGuideActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }
}
