package service

import app.navigation.Navigator
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IRouteGroup
import app.almanac.pay.PayProvider
import app.calendar.CalendarFragmentProvider
import config.AlmanacConfig
import com.velviria.almanac.utils.Utils
import java.util.concurrent.ConcurrentHashMap
import api.ShunLiGongModuleApi
import app.calendar.navigation.CalendarNavigator
import app.fate.route.FateRouteService
import app.service.ModuleNavigator
import app.service.provider.FortuneServiceProvider
import fate.navigation.FateVipNavigator
import moduleapi.RemindModuleApi
import service.api.AlmanacServiceProvider
import service.api.WeatherProvider
import widgetapi.CalendarWidgetUpdater

/**
 * The registry of module services, where ARouter's provider lookup stood: each module's provider
 * is found through the route tables in com/alibaba/android/arouter/routes (the PROVIDER entries),
 * made once, initialised with the application, and handed out by the interfaces it implements
 * or by its route path. Providers can also be registered directly.
 */
class ServiceLocator private constructor() {

    private val byType = ConcurrentHashMap<Class<*>, Any>()
    private val byPath = ConcurrentHashMap<String, Any>()
    @Volatile
    private var tablesLoaded = false

    /** Registers [provider] under [type] and every interface it implements. */
    fun <T : Any> register(type: Class<T>, provider: T) {
        byType[type] = provider
        interfacesOf(provider.javaClass).forEach { byType.putIfAbsent(it, provider) }
    }

    /** The provider registered or routed for [type], or null when no module in the app gives it. */
    fun <T> getService(type: Class<T>): T? {
        loadRouteTables()
        byType[type]?.let { return type.cast(it) }
        return byType.values.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }

    /** The app's pay service; fails when no module of this build gives one. */
    fun getPayProvider(): PayProvider =
        checkNotNull(getService(PayProvider::class.java)) { "no PayProvider in this build" }

    /** The module screens' services; each fails, as the pay provider does, when no module of this build gives it. */
    fun getAlmanacService(): AlmanacService = need(AlmanacService::class.java)
    /** The special days' page is the almanac navigator's (getDetailActivity). */
    fun getSpecialDayService(): Navigator = getHomeService()
    fun getQifuService(): QifuService = need(QifuService::class.java)
    fun getFateService(): FateService = need(FateService::class.java)
    /** The day pages of a date strip (the constellation fortune's). */
    fun getCalendarService(): CalendarService = need(CalendarService::class.java)
    fun getGarratixService(): GarratixService = need(GarratixService::class.java)
    /** The VIP page, as the lots reading opens it at its daily question limit. */
    fun getVipPage(): Class<*> = com.velviria.almanac.feature.vip.activity.VipIntroActivity::class.java
    fun getLingfuService(): CalendarNavigator = lingfuService()
    fun getRemindService(): RemindService = need(RemindService::class.java)
    /** The reminder engine's daily checks: the prayer module's altar check and its lamp and treasure notices
     *  (openFate, openCalendar), the charms' lapse notices (showHome), the fortune notices' texts. */
    fun getQifuProvider(): FateRouteService = fubiService()
    fun getSpecialProvider(): CalendarNavigator = lingfuService()
    fun getYunShiService(): FateVipNavigator = need(FateVipNavigator::class.java)
    /** The remind module under the name the calendar tab's notice bell asks it by. */
    fun getNoticeProvider(): RemindService = getRemindService()
    /** The almanac module's service under the names the almanac widget's worker calls it by. */
    fun getCalendarModule(): AlmanacService = getAlmanacService()
    fun getAlmanacModule(): AlmanacService = getAlmanacService()
    /** The app module's float-window guide (openFloatGuide), as the remind editor calls it. */
    fun getFloatHelper(): BottomBarController = appService()
    /** The prayer module's altar check (canOpen) before the offering notice, as the reminder worker calls it. */
    fun almanac(): FateRouteService = fubiService()

    /** The reminders module, whose widgets follow a saved reminder (refreshRemindWidgets). */
    val syncManager: RemindService
        get() = getRemindService()

    /** The widget module's service under the name the remind screens call it. */
    fun getWidgetService(): CalendarWidgetUpdater = calendarWidgetUpdater

    /** The settings module's display switches ("/setting/service/main"), or null when that module is not in the app. */
    fun getAlmanacConfig(): AlmanacConfig? = getService(AlmanacConfig::class.java)
    /** The same, under the name the notes' home calls it by. */
    fun getSettings(): AlmanacConfig? = getAlmanacConfig()
    /** The calendar module's provider ("/calendar/service/main"), while the module is in the app. */
    val calendar: CalendarFragmentProvider?
        get() = getService(CalendarFragmentProvider::class.java)
    val config: AlmanacConfig?
        get() = getAlmanacConfig()
    val almanacConfig: AlmanacConfig?
        @JvmName("almanacConfigValue") get() = getAlmanacConfig()
    fun almanacConfig(): AlmanacConfig? = getAlmanacConfig()

    /*
     * The services that app.nav.ModuleRouter opens a module's screens through. Those its callers
     * test with ?. are null when that module is not in the app; the others fail, as the module
     * services above do.
     */
    fun almanacService(): app.service.AlmanacService? = getService(app.service.AlmanacService::class.java)
    fun fubiService(): FateRouteService = need(FateRouteService::class.java)
    fun getProvider(): FateRouteService = fubiService()
    fun moduleNavigator(): ModuleNavigator = need(ModuleNavigator::class.java)
    /** The zodiac module's screens ("/shengxiao/service/main") under the name its cards call them by. */
    fun getShengXiaoProvider(): ModuleNavigator = moduleNavigator()
    val zodiacService: ModuleNavigator
        get() = moduleNavigator()
    /** The same screens, or null when the zodiac module is not in the app (its pickers then show nothing). */
    fun getModuleNavigator(): ModuleNavigator? = getService(ModuleNavigator::class.java)
    /** The zodiac module's provider under the name the fortune tab asks it for its fragment. */
    fun getFragmentService(): ModuleNavigator = moduleNavigator()
    fun fortuneService(): ShunLiGongModuleApi = need(ShunLiGongModuleApi::class.java)
    /** The worship module's screens under the name the daily overview's task card asks them by. */
    fun getMainProvider(): ShunLiGongModuleApi = fortuneService()
    /** The reminders module and the app's notice pages, under the names the reminder service asks them by. */
    fun getRemindProvider(): RemindModuleApi = remindService()
    fun getNotifyProvider(): BottomBarController = appService()
    fun fortuneProvider(): FortuneServiceProvider? = getService(FortuneServiceProvider::class.java)
    fun fateVipNavigator(): FateVipNavigator? = getService(FateVipNavigator::class.java)
    fun appService(): BottomBarController = need(BottomBarController::class.java)
    fun vipService(): PayProvider = getPayProvider()
    fun widgetUpdater(): CalendarWidgetUpdater? = getService(CalendarWidgetUpdater::class.java)
    fun couponService(): CouponService = need(CouponService::class.java)
    fun lingfuService(): CalendarNavigator = need(CalendarNavigator::class.java)
    fun aiService(): AiService = need(AiService::class.java)
    fun remindService(): RemindModuleApi = need(RemindModuleApi::class.java)
    fun newsService(): AlmanacServiceProvider = need(AlmanacServiceProvider::class.java)
    fun getNewsService(): AlmanacServiceProvider? = getService(AlmanacServiceProvider::class.java)
    /** The omen module's pages (the almanac tab's omen card), while that module is in the app. */
    fun getOmenProvider(): service.api.OmenProvider? = getService(service.api.OmenProvider::class.java)
    /** The prayer module's service, which opens a lamp by its id (bridge.router.RouteLauncher). */
    fun getRouteService(): FateRouteService = need(FateRouteService::class.java)

    /** The widget module's service ("/widget/module/main"); fails when that module is not in the app. */
    val calendarWidgetUpdater: CalendarWidgetUpdater
        get() = need(CalendarWidgetUpdater::class.java)
    fun getWidgetProvider(): CalendarWidgetUpdater = calendarWidgetUpdater

    /** The modules' widgets that the periodic refresh redraws; each fails when its module is not in the app. */
    val widgets: CalendarWidgetUpdater
        get() = calendarWidgetUpdater
    val ysSxyc: SxycWidgetUpdater
        get() = need(SxycWidgetUpdater::class.java)
    val ysBzpp: BzppWidgetUpdater
        get() = need(BzppWidgetUpdater::class.java)
    val ysZwds: ZwdsWidgetUpdater
        get() = need(ZwdsWidgetUpdater::class.java)
    val gjMylq: MylqWidgetUpdater
        get() = need(MylqWidgetUpdater::class.java)
    /** The modules that the user's orders lead back to. */
    fun getGalmerio(): GalmerioService = need(GalmerioService::class.java)
    fun getVip(): VipService = need(VipService::class.java)
    fun getVipService(): VipService = getVip()
    fun getElrevan(): ElrevanService = need(ElrevanService::class.java)
    fun getFateNavigator(): FateVipNavigator? = fateVipNavigator()
    fun getModuleProvider(): provider.ModuleProvider? = getService(provider.ModuleProvider::class.java)
    fun getSchemeRouter(): fortune.FortuneRouter = fortune.FortuneRouter
    fun getDade(): CalendarNavigator = lingfuService()

    /* The modules' widgets under the names the widget pages and the 4x2 placeholder ask for them (service.WidgetServices). */
    fun getQfkyService() = QfkyWidgets { fubiService() }
    fun getQfkyProvider() = getQfkyService()
    fun getDdfyService() = DdfyWidgets { getDade() }
    fun getDdfyProvider() = getDdfyService()
    fun getSxycService() = ModuleWidget({ ysSxyc.getWidgetActivity() }, { c, id, w -> ysSxyc.update(c, id, w) })
    fun getSxycProvider() = getSxycService()
    fun getBzppService() = ModuleWidget({ fateVipNavigator()?.getTargetClass() }, { c, id, w -> ysBzpp.update(c, id, w) })
    fun getBzppProvider() = getBzppService()
    fun getZwdsService() = ModuleWidget({ ysZwds.getWidgetActivity() }, { c, id, w -> ysZwds.update(c, id, w) })
    fun getZwdsProvider() = getZwdsService()
    fun getMylqService() = ModuleWidget({ gjMylq.getWidgetActivity() }, { c, id, w -> gjMylq.update(c, id, w) })
    fun getMylqProvider() = getMylqService()
    /** The 4x2 placeholder's taps open the modules' own pages. */
    fun getShengXiaoService() = ModuleWidget({ getShengXiaoProvider().getActivityClass() }, { c, id, w -> ysSxyc.update(c, id, w) })
    fun getBaZiService() = ModuleWidget({ fateVipNavigator()?.getHostClass() }, { c, id, w -> ysBzpp.update(c, id, w) })
    fun getElreVanService() = ModuleWidget({ getElrevan().getActivityClass() }, { c, id, w -> ysZwds.update(c, id, w) })
    fun getGarraTixService() = ModuleWidget({ getGarratixService().getGarratixActivityClass() }, { c, id, w -> gjMylq.update(c, id, w) },
        { c, sign, type -> getGarratixService().openSign(c, sign, type) })
    fun getMzlqService() = getGarraTixService()
    /** The remind module's widgets (tx_*) and the widget module's own, under their other names. */
    fun getTxService(): RemindService = getRemindService()
    fun getTxProvider(): RemindService = getRemindService()
    fun getTxWidgetService(): RemindService = getRemindService()
    fun getCalendarProvider(): CalendarWidgetUpdater = calendarWidgetUpdater
    fun getAlmanacWidgetService(): CalendarWidgetUpdater = calendarWidgetUpdater
    val widgetActions: CalendarWidgetUpdater
        get() = calendarWidgetUpdater
    /** The almanac navigator, as the Dao almanac's festival line asks for it. */
    fun getNavigator(): Navigator = getHomeService()

    /** The home's floating ad, which the app module's service shows or hides; nothing while that module is absent. */
    fun getAdManager() = FloatAd(this)

    /** The same floating ad under the name the almanac tab calls it by. */
    fun getAdService() = getAdManager()

    /** The home's bottom bar as the almanac tab drives it; nothing while the app module's service is absent. */
    fun getBottomBarController() = HomeBar(this)

    class HomeBar internal constructor(private val locator: ServiceLocator) {
        private val bar get() = locator.getService(BottomBarController::class.java)
        fun attachHomeFragment(fragment: androidx.fragment.app.Fragment) { bar?.attachHomeFragment(fragment) }
        fun setSlideEnabled(fragment: androidx.fragment.app.Fragment, enabled: Boolean) { bar?.setSlideEnabled(fragment, enabled) }
        fun setNewsMode(activity: android.app.Activity?, isNews: Boolean) { bar?.setNewsMode(activity, isNews) }
    }

    /** The daily module ("/daily/service/main"); fails as the module services do when it is not in the app. */
    fun getDailyService(): DailyService = need(DailyService::class.java)

    /** The fortune module's Bazi tab fragment for the almanac tab's second page. */
    fun getFragmentFactory(): FragmentFactory = need(FragmentFactory::class.java)

    class FloatAd internal constructor(private val locator: ServiceLocator) {
        fun setAdVisible(fragment: androidx.fragment.app.Fragment, visible: Boolean) {
            locator.getService(BottomBarController::class.java)?.showFloatAd(fragment, visible)
        }
    }

    private fun <T> need(type: Class<T>): T = checkNotNull(getService(type)) { "no ${type.simpleName} in this build" }

    /** The provider at a route path such as "/widget/module/main". */
    fun getProvider(path: String): Any? {
        loadRouteTables()
        return byPath[path]
    }

    /** The almanac module's navigator ("/almanac/service/main"), or null when that module is not in the app. */
    fun navigator(): Navigator? = getService(Navigator::class.java)

    /** The almanac module's navigator under the name the almanac cards call it; fails as the module services do when it is not in the app. */
    fun getHomeService(): Navigator = need(Navigator::class.java)

    /** The same navigator under the name the calendar's day card calls it. */
    fun getAlmanacProvider(): Navigator = getHomeService()

    /** The weather module's provider; fails as the module services do when it is not in the app. */
    fun getWeatherProvider(): WeatherProvider = need(WeatherProvider::class.java)
    fun getWeatherService(): WeatherService = WeatherService(getWeatherProvider())
    fun getFortuneService(): FortuneServiceProvider = need(FortuneServiceProvider::class.java)

    private fun loadRouteTables() {
        if (tablesLoaded) return
        synchronized(this) {
            if (tablesLoaded) return
            val routes = HashMap<String, RouteMeta>()
            for (group in ROUTE_GROUPS) {
                val table = try {
                    Class.forName("$ROUTES_PACKAGE.ARouter\$\$Group\$\$$group")
                } catch (e: ClassNotFoundException) {
                    continue // that module is not in this build
                }
                (table.getDeclaredConstructor().newInstance() as IRouteGroup).loadInto(routes)
            }
            for (meta in routes.values) {
                if (meta.type != RouteType.PROVIDER || byPath.containsKey(meta.path)) continue
                val provider = meta.destination.getDeclaredConstructor().newInstance()
                (provider as? IProvider)?.init(Utils.getContext())
                byPath[meta.path] = provider
                byType.putIfAbsent(meta.destination, provider)
                interfacesOf(meta.destination).forEach { byType.putIfAbsent(it, provider) }
            }
            tablesLoaded = true
        }
    }

    private fun interfacesOf(cls: Class<*>): Set<Class<*>> {
        val out = LinkedHashSet<Class<*>>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            for (i in c.interfaces) collect(i, out)
            c = c.superclass
        }
        out.remove(IProvider::class.java)
        return out
    }

    private fun collect(i: Class<*>, out: MutableSet<Class<*>>) {
        if (out.add(i)) i.interfaces.forEach { collect(it, out) }
    }

    companion object {
        private const val ROUTES_PACKAGE = "com.alibaba.android.arouter.routes"

        /** The groups of the route tables (ARouter's root index of them is not in the project). */
        private val ROUTE_GROUPS = arrayOf(
            "almanac", "base", "calendar", "dade", "fate", "feature_module", "garratix", "gm", "health",
            "library_elrevan2014", "main", "qifu", "remind", "setting", "shenfodian", "shengxiao", "torranix",
            "user", "widget", "yidian_news"
        )

        private val INSTANCE = ServiceLocator()

        @JvmStatic
        fun getInstance(): ServiceLocator = INSTANCE

        @JvmStatic
        fun get(): ServiceLocator = INSTANCE

        @JvmStatic
        fun getComponent(): ServiceLocator = INSTANCE

        @JvmStatic
        fun services(): ServiceLocator = INSTANCE

        @JvmStatic
        fun getServices(): ServiceLocator = INSTANCE

        @JvmStatic
        fun getService(): ServiceLocator = INSTANCE

        val instance: ServiceLocator
            @JvmName("instance") get() = INSTANCE
    }
}
