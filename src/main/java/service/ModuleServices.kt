package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import web.AppExitHelper

/*
 * The screens that the app's notices open, each given by the module that has them (found by
 * ServiceLocator among the providers of the route tables).
 */

/** The almanac module's screens (its navigator com.velviria.almanac.almanac.AlmanacServiceImpl gives them). */
interface AlmanacService : IProvider {
    fun getJieqiActivityClass(): Class<*>
    fun getFestivalActivityClass(): Class<*>
    fun getLunarDayActivityClass(): Class<*>
    fun getHuangliActivityClass(): Class<*>
    fun getRemindEntryActivityClass(): Class<*>
    /** The day's yi/ji explanation and the auspicious-day search, which the almanac widget opens. */
    fun getYiJiActivityClass(): Class<*>
    fun getZeJiActivityClass(): Class<*>
    /** The same two screens under the names the almanac widget's worker calls them by. */
    fun getYiJiClass(): Class<*> = getYiJiActivityClass()
    fun getZeJiClass(): Class<*> = getZeJiActivityClass()
    /** Opens a web address titled as the caller names it (the home's exit tips). */
    fun navigate(context: Context, title: String?, url: String?) = AppExitHelper.openWebUrl(context, url, title)
    /** Previews of the daily notices' alarm pages that the notice settings offer: the day's almanac, a holiday's, the offering's. */
    fun showTodayPreview(context: Context?)
    fun showHolidayPreview(context: Context?, festivalType: Int, data: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData)
    fun showQifuPreview(context: Context?)
    /** Opens the birth records (the constellation page's record switch). */
    fun openMain(context: Context)
    /** The almanac tab's cards: the Taoist date-picking tools, the Buddhist festivals (tab), the dream book (one dream, all),
     *  the lots (one lot by its product, all), the luck pictures (one by its id, the day's). */
    fun openZeRiTools(context: Context)
    fun openZeRiTool(context: Context) = openZeRiTools(context)
    fun openFoFestival(context: Context, type: Int)
    fun openDreamDetail(context: Context, id: String?)
    fun openDreamMore(context: Context)
    fun openGarraTixDetail(context: Context, productId: String?)
    fun openGarraTixList(context: Context)
    fun openLuckPicture(context: Context, id: String)
    fun openTodayPicture(context: Context)
    /** The VIP purchase page (the date-picking tips' lock). */
    fun openPurchaseVip(context: Context) = app.nav.ModuleRouter.openVipIntro(context)
}

/** The prayer module's screens. */
interface QifuService : IProvider {
    fun getQifuActivityClass(): Class<*>
    fun getGalmerioActivityClass(): Class<*>
    fun getCangbaogeActivityClass(): Class<*>
    fun getJubaopengActivityClass(): Class<*>
}

/** The fortune module's daily and weekly fortune. */
interface FateService : IProvider {
    fun getYunshiActivityClass(): Class<*>
}

/** The lots module. */
interface GarratixService : IProvider {
    fun getGarratixActivityClass(): Class<*>
    /** The lots hall, as the blessing hub's tile opens it. */
    fun openGarraTixGe(context: Context?) {
        context?.startActivity(android.content.Intent(context, getGarratixActivityClass()))
    }
    /** The reading of lot [sign] of a temple's set ([type]: "huangdaxian" or "mazu"), as the lots widget's tap opens it. */
    fun openSign(context: Context?, sign: Int, type: String = "mazu")
}

/** The reminders module. */
interface RemindService : IProvider {
    fun getRemindActivityClass(): Class<*>
    /** The reminders not yet past: the count on the calendar tab's notice bell, which opens the remind page. */
    fun getUnreadNoticeCount(): Int
    fun openRemindPage(context: Context?) {
        context?.startActivity(android.content.Intent(context, getRemindActivityClass()))
    }

    /* What the remind detail screen asks of the module's widgets. */
    fun refreshRemindWidgets(context: Context)
    fun getRemindWidgetProvider(): Class<*>
    fun showWidgetPermissionDialog(fragmentManager: androidx.fragment.app.FragmentManager, onConfirm: () -> Unit)
    fun showAddWidgetFailedDialog(fragmentManager: androidx.fragment.app.FragmentManager)
    fun showAddWidgetGuideDialog(fragmentManager: androidx.fragment.app.FragmentManager, onConfirm: () -> Unit)

    /* The settings pages of the remind widgets (tx_s_2x2, tx_s2_2x2, tx_s4_4x2, tx_m_4x2, tx_l_4x2, tx_xl_4x4), which the widget centre opens. */
    fun getWidgetSClass(): Class<*>
    fun getWidgetS2Class(): Class<*>
    fun getWidgetS4Class(): Class<*>
    fun getWidgetMClass(): Class<*>
    fun getWidgetLClass(): Class<*>
    fun getWidgetXLClass(): Class<*>

    /* Their redraws, which the widget placeholders, the widget list and my widgets ask for: the widget saved under [id] on the launcher's [appWidgetId] (-1: every copy placed). */
    fun startXLWorker(context: Context, id: Int, appWidgetId: Int)
    fun startLWorker(context: Context, id: Int, appWidgetId: Int)
    fun startMWorker(context: Context, id: Int, appWidgetId: Int)
    fun startSWorker(context: Context, id: Int, appWidgetId: Int)
    fun startS2Worker(context: Context, id: Int, appWidgetId: Int)
    fun startS4Worker(context: Context, id: Int, appWidgetId: Int)

    /* The same pages and redraws under the names the widget centre, the widget list, my widgets and the 4x2 placeholder call them by. */
    fun getM4x2Activity(): Class<*> = getWidgetMClass()
    fun getL4x2Activity(): Class<*> = getWidgetLClass()
    fun getXl4x4Activity(): Class<*> = getWidgetXLClass()
    fun getS2x2Activity(): Class<*> = getWidgetSClass()
    fun getS2Style2x2Activity(): Class<*> = getWidgetS2Class()
    fun getS4Style4x2Activity(): Class<*> = getWidgetS4Class()
    fun getTxMActivity(): Class<*> = getWidgetMClass()
    fun getTxLActivity(): Class<*> = getWidgetLClass()
    fun getTxXlActivity(): Class<*> = getWidgetXLClass()
    fun getTxSActivity(): Class<*> = getWidgetSClass()
    fun getTxS2Activity(): Class<*> = getWidgetS2Class()
    fun getTxS4Activity(): Class<*> = getWidgetS4Class()
    fun updateTxMWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startMWorker(context, id, appWidgetId) }
    fun updateTxLWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startLWorker(context, id, appWidgetId) }
    fun updateTxXlWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startXLWorker(context, id, appWidgetId) }
    fun updateTxSWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startSWorker(context, id, appWidgetId) }
    fun updateTxS2Widget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startS2Worker(context, id, appWidgetId) }
    fun updateTxS4Widget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startS4Worker(context, id, appWidgetId) }
    fun updateMediumWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startMWorker(context, id, appWidgetId) }
    fun updateLargeWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startLWorker(context, id, appWidgetId) }
    fun updateExtraLargeWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startXLWorker(context, id, appWidgetId) }
    fun updateSmallWidget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startSWorker(context, id, appWidgetId) }
    fun updateSmall2Widget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startS2Worker(context, id, appWidgetId) }
    fun updateSmall4Widget(context: Context?, id: Int, appWidgetId: Int) { if (context != null) startS4Worker(context, id, appWidgetId) }
}

/** The user module's coupons. */
interface CouponService : IProvider {
    fun openMyCoupons(context: android.content.Context)
}

/** The lots module's AI reading: the module's entry (garratix.module.GarraTixModule), the day's draw, or its reading chat once drawn. */
interface AiService : IProvider {
    fun launch(context: Context?)
    fun openAiGarraTix(context: android.content.Context) = launch(context)
}

/** The lamps (galmerio) module's page at a tab (the prayer module's route service gives it): the lamp screen, tab 0 the catalogue, 1 the user's lamps. */
interface GalmerioService : IProvider {
    fun openPage(context: Context, tab: String) = galmerio.LampManager.getInstance().openLampAtTab(context, "", tab.toIntOrNull() ?: 0)
}

/** The VIP page, which the feature module's service (app.route.ModuleServiceImpl) opens. */
interface VipService : IProvider {
    fun openVipIntro(context: Context?, source: Int)
    fun startUI(context: Context) = openVipIntro(context, 0)
    /** The same page as the wooden fish's settings page opens it for a VIP style or sound. */
    fun openVipPage(context: Context) = startUI(context)
}

/** The Zi Wei (elrevan) module's pages. */
interface ElrevanService : IProvider {
    fun open(context: Context, page: String, finishSelf: Boolean)
    /** The module's main page, which its home-screen widget opens. */
    fun getActivityClass(): Class<*>
}
