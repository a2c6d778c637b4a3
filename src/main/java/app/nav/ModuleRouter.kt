/*
 * Sends the app's modules, screens and record flows to the pages that open them. openModuleByName
 * is the central entry: it matches a module name against each Module entry and reads optional JSON
 * action content through getJsonValue to pick the page and its arguments. Most branches and
 * helpers call services from ServiceLocator.get() through safe calls, so a null service makes the
 * call do nothing. startRecordSelection and startRecordEdit launch an intent through an
 * ActivityLauncher and parse the result's "Data" extra with Gson, then either hand the records to
 * a callback or save one to RecordModelCache. The short methods at the end are further names that
 * delegate to the helpers above.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.func.ZeroArgFunction
import app.remind2.AlmanacNavigator
import app.util3.JsonUtils
import bridge.router.RouteLauncher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.bean.ActionContent
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.dialog.PagerDialog
import com.velviria.almanac.base.dialog.PagerDialogData
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.manager.AlmanacManager
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.NewFeatureStore
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.utils.Utils
import fortune.FortuneRouter
import health.HealthDetailLauncher
import note.AlmanacRouter
import notification.NotificationUtils
import oms.mmc.util.ActivityUtil
import org.json.JSONObject
import account.RecordModelCache
import service.ServiceLocator
import user.UserManager
import weather.CalendarRouter
import web.AppExitHelper
import java.net.URLEncoder
import java.util.Calendar

/**
 * ModuleRouter keeps no fields; the state it touches lives in RecordModelCache (the current
 * record) and NewFeatureStore (features marked as opened).
 */
object ModuleRouter {

    /**
     * Parses the text as a JSON object and reads one key as a string; runCatching turns every
     * failure into null: text that is not an object fails the cast, an absent key makes get return
     * null so asString throws, and a nested object or array fails asString. Example:
     * ("{\"data\":5}", "data") gives "5", while ("[1]", "data") and ("{}", "data") give null.
     */
    private fun getJsonValue(json: String, key: String): String? {
        return runCatching {
            val jsonObject = JsonParser.parseString(json) as JsonObject
            jsonObject.get(key).asString
        }.getOrNull()
    }

    /**
     * With no almanac service available this does nothing.
     */
    fun openVipIntro(context: Context) {
        ServiceLocator.get().almanacService()?.openVipIntro(context)
    }

    fun openZeRiPage(context: Context) {
        AlmanacNavigator.openZeriMainFlagged(context)
    }

    /**
     * A null calendar means now; a null page passes a null action to openWeb. openAlmanacByType
     * below does the same work.
     */
    fun openAlmanacAction(
        context: Context,
        calendar: Calendar?,
        page: AlmanacType?
    ) {
        val targetCalendar = calendar ?: Calendar.getInstance()
        ServiceLocator.get().navigator()?.openWeb(context, page?.action, targetCalendar.timeInMillis)
    }

    /**
     * -1 is the default and means no god id is given. The bundle always carries "godid", even when
     * it is -1, and the id decides which page number openFubiPage gets. Example: QIFUTAI with
     * "data":"12" opens page 8 with godid 12, and with no data it opens page 0 with godid -1.
     */
    fun openGodDetail(context: Context, godId: Int = -1) {
        val bundle = Bundle()
        bundle.putInt("godid", godId)
        if (godId != -1) {
            ServiceLocator.get().fubiService().openFubiPage(context, 8, bundle)
        } else {
            ServiceLocator.get().fubiService().openFubiPage(context, 0, bundle)
        }

    }

    /**
     * Builds the help desk query from an ordered map; LinkedHashMap keeps insertion order, so
     * channel comes first and app_id and scene come last. A logged-out user gets an empty u_id.
     */
    fun openCustomerService() {
        val baseParams = LinkedHashMap<String, String>()
        baseParams["channel"] = "app_gm_1002"
        val userId = UserManager.get().getUserInfo()?.userId ?: ""
        baseParams["u_id"] = userId
        baseParams["device_id"] = AlmanacManager.deviceId()
        val versionName = AlmanacManager.versionName(Utils.getApp())
        baseParams["origin"] = "Android_${AlmanacManager.channel()}_V$versionName"
        baseParams["market_channel"] = "google"
        baseParams["app_version"] = AlmanacManager.versionName(Utils.getApp()) ?: ""
        baseParams["device_info"] = AlmanacManager.deviceInfo()
        baseParams["app_id"] = "YOUR_APP_ID"
        baseParams["scene"] = "11230000"
        // Each pair is added as "&key=value", with the value URL-encoded in UTF-8 so that spaces
        // become "+". After the loop the text reads "?&channel=…&u_id=…".
        val builder = StringBuffer()
        builder.append("?")
        for ((key, value) in baseParams) {
            builder.append("&")
            builder.append(key)
            builder.append("=")
            builder.append(URLEncoder.encode(value, "UTF-8"))
        }
        // replaceFirst drops only the first "&", the one right after "?", which gives
        // "?channel=…&u_id=…&…".
        val params: String = if (baseParams.isEmpty()) "" else builder.toString().replaceFirst("&", "")
        // The query is appended to the base address from RemoteConfig.getKefuUrl, called with a
        // fallback address, and AppExitHelper opens the result.
        AppExitHelper.openUrl("${RemoteConfig.getKefuUrl("https://helpdesk.example")}$params")
    }

    /**
     * actionContent is an optional JSON string; most branches read its "data" key, and some read
     * other keys, through getJsonValue, so absent or malformed content falls back to each branch's
     * default. notMatchModule runs only when moduleName matches no Module entry. clearTop is
     * accepted with the other arguments.
     */
    fun openModuleByName(
        context: Context,
        moduleName: String?,
        actionContent: String?,
        clearTop: Boolean,
        notMatchModule: ZeroArgFunction<Unit>
    ) {
        when (moduleName) {
            Module.LuoPan.moduleName -> {
                // The compass always opens on today, through openLuoPan and openAlmanacByTime at
                // the DirectionType.Cai position.
                openLuoPan(context, Calendar.getInstance())
            }

            Module.GarraTix.moduleName -> {
                ServiceLocator.get().almanacService()?.openGarraTix(context)
                // Marks this feature as opened after the navigation call. Several branches do
                // this, each with its own number.
                NewFeatureStore.addOpenedFeature(6)
            }

            Module.Dream.moduleName -> {
                ServiceLocator.get().almanacService()?.openDream(context)
            }

            Module.GalmeRio.moduleName -> {
                // The raw "data" string goes to RouteLauncher as is; it is null when the content
                // or the key is missing.
                val data = actionContent?.let { getJsonValue(it, "data") }
                RouteLauncher.shared.routeTo(context, data)
                NewFeatureStore.addOpenedFeature(
                    2
                )
            }

            Module.Schedule.moduleName -> {
                AlmanacRouter.openByType(context, 2)
            }

            Module.BianQian.moduleName -> {
                AlmanacRouter.openByType(context, 1)
            }

            Module.BirthdayEdit.moduleName -> {
                AlmanacRouter.openBirthdayEdit(context, true)
            }

            Module.HabitOfDay.moduleName -> {
                AlmanacRouter.openByType(context, 4)
            }

            Module.ZeRi.moduleName -> {
                AlmanacNavigator.openZeriMainFlagged(context)
            }

            Module.AuspiciousTime.moduleName -> {
                ServiceLocator.get().navigator()?.openDetail(context, Calendar.getInstance().timeInMillis)
            }

            Module.Pictures.moduleName -> {
                // "data" is read with toInt; missing content or a missing key gives 0. The
                // Festival branch below follows the same rule.
                val data = actionContent?.let { getJsonValue(it, "data") }?.toInt() ?: 0
                ServiceLocator.get().navigator()?.openMode(context, data)
            }

            Module.Festival.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toInt() ?: 0
                ServiceLocator.get().navigator()?.openGuide(context, data)
            }

            Module.XingYao.moduleName -> {
                AlmanacNavigator.openXingYao(context, Calendar.getInstance().timeInMillis)
            }

            Module.XiongSha.moduleName -> {
                // toIntOrNull maps non-numeric text to 0, and the value is then clamped to the
                // range 0..1. Example: "5" gives 1, "-3" gives 0, and a missing key gives 0.
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                AlmanacNavigator.openTabCardDetail(
                    context,
                    false,
                    Calendar.getInstance().timeInMillis,
                    data.coerceAtLeast(0).coerceAtMost(1)
                )
            }

            Module.WALLPAPER.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                // The wallpaper page gets the raw "data" string, which may be null.
                ServiceLocator.get().almanacService()?.openWallpaper(context, data)
            }

            Module.BOOK.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                // An empty or missing "data" opens the book list instead of a single book. The
                // COURSE branch below falls back to the same book list.
                if (!data.isNullOrEmpty()) {
                    ServiceLocator.get().almanacService()?.openBook(context, data)
                } else {
                    ServiceLocator.get().almanacService()?.openBookList(context)
                }
            }

            Module.COURSE.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                if (!data.isNullOrEmpty()) {
                    ServiceLocator.get().almanacService()?.openCourse(context, data)
                } else {
                    ServiceLocator.get().almanacService()?.openBookList(context)
                }
            }

            Module.ALMANAC_DETAILS.moduleName -> {
                // The calendar starts at now. "timeInMillis" is read as seconds and multiplied by
                // 1000; for example, "86400" becomes 86,400,000 ms. A value of "0" or a missing
                // key keeps now.
                val calendar = Calendar.getInstance()
                var dataStr: String? = null
                // Any parse failure is caught here. dataStr keeps whatever was set before the
                // failure, so it is null only when the content is not a JSON object. Null content
                // is parsed as "{}", which gives an empty dataStr.
                runCatching {
                    val json = JSONObject(actionContent ?: "{}")
                    dataStr = json.optString("data", "")
                    val timeInMillisStr = json.optString("timeInMillis", "0")
                    val timeInMillis = timeInMillisStr.toLong()
                    if (timeInMillis != 0L) {
                        calendar.timeInMillis = timeInMillis * 1000
                    }
                }
                ServiceLocator.get().navigator()?.openWeb(context, dataStr, calendar.timeInMillis)
            }

            Module.TOOLS_MORE.moduleName -> {
                ServiceLocator.get().almanacService()?.openToolsMore(context)
            }

            Module.FeiXing.moduleName -> {
                openTimeline(context, null)
            }

            Module.CESUAN_MORE.moduleName -> {
                ServiceLocator.get().almanacService()?.openCesuanMore(context)
            }

            Module.YUNSHI.moduleName -> {
                // Opens the main activity on a tab chosen by the "action_tab_type" extra. Android
                // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
                // context, so the flag is added only in that case. FATE and ELREVAN use the same
                // pattern.
                val intent = Intent(
                    context,
                    ServiceLocator.get().appService().getMainActivityClass()
                )
                intent.putExtra("action_tab_type", "/fate/service/main")
                if ((context is Activity)) {
                    // nothing
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            Module.WEATHERS.moduleName -> {
                CalendarRouter.openWeather(context)
            }

            Module.ServiceConsultation.moduleName -> {
                openCustomerService()
            }

            Module.QIFU.moduleName -> {
                FortuneRouter.openQifu(context)
            }

            Module.FATE.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                // Non-empty "data" shows a message dialog with that text. Otherwise this opens the
                // same main-activity tab as YUNSHI.
                if (!data.isNullOrEmpty()) {
                    ServiceLocator.get().fateVipNavigator()?.showMessageDialog(context, data)
                } else {
                    val intent = Intent(
                        context,
                        ServiceLocator.get().appService().getMainActivityClass()
                    )
                    intent.putExtra("action_tab_type", "/fate/service/main")
                    if (context is Activity) {

                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }

            Module.VIP.moduleName -> {
                FortuneRouter.openVip(context)
            }

            Module.VIP_PAY.moduleName -> {
                // This branch requires context to be an Activity, because the cast is not checked.
                ServiceLocator.get().vipService().openVipPay(context as Activity)
            }

            Module.VIP_Intro.moduleName -> {
                openVipIntro(context)
            }

            Module.ALMANAC_COMPARE.moduleName -> {
                ServiceLocator.get().navigator()?.openAbout(context)
            }

            Module.ELREVAN.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                // Non-empty data navigates to that route. Otherwise the main activity opens on the
                // elrevan tab.
                if (!data.isNullOrEmpty()) {
                    ServiceLocator.get().fortuneProvider()?.navigateTo(context, data, true)
                } else {
                    val intent = Intent(
                        context,
                        ServiceLocator.get().appService().getMainActivityClass()
                    )
                    intent.putExtra("action_tab_type", "/library_elrevan2014/main")
                    if ((context is Activity)) {

                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }

            Module.PAGER_DIALOG.moduleName -> {
                // The whole action content is parsed as PagerDialogData; when the result is null,
                // nothing is shown.
                val dialogData = JsonUtils.fromJson(actionContent, PagerDialogData::class.java)
                if (dialogData != null) {
                    // The given context is used if it is a FragmentActivity, otherwise the top
                    // activity from Utils. If neither is a FragmentActivity, the return ends
                    // openModuleByName without a dialog and without calling notMatchModule.
                    var activity: FragmentActivity? = null
                    if (context is FragmentActivity) {
                        activity = context
                    }
                    if (activity == null) {
                        val topActivity = Utils.getTopActivity()
                        if (topActivity is FragmentActivity) {
                            activity = topActivity
                        }
                    }
                    if (activity == null) {
                        return
                    }
                    // showNow adds the dialog to the activity's supportFragmentManager right away
                    // instead of through a queued transaction.
                    PagerDialog().setData(dialogData).showNow(activity.supportFragmentManager)
                }
            }

            Module.QIFUTAI.moduleName -> {
                // The -1 default matches openGodDetail's value for no god id.
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: -1
                openGodDetail(context, data)
            }

            Module.TOUZHUXIANG.moduleName -> {
                ServiceLocator.get().fubiService().openFubiPage(context, 3, null)
            }

            Module.SolarTermsDetails.moduleName -> {
                // The whole content is parsed as JSON. Unlike ALMANAC_DETAILS, "timeInMillis" is
                // taken directly as milliseconds, and a missing key defaults to now written as a
                // string before toLong. A missing "childPage" gives "". Any failure is printed and
                // nothing opens.
                runCatching {
                    val json = JSONObject(actionContent)
                    val actionData = json.optString("data")
                    val timeInMillis = json.optString(
                        "timeInMillis",
                        Calendar.getInstance().timeInMillis.toString()
                    )
                    val time = timeInMillis.toLong()
                    val childPage = json.optString("childPage")
                    openMapPage(context, actionData, time, childPage)
                }.onFailure {
                    it.printStackTrace()
                }
            }

            Module.HEALTH.moduleName -> {
                // The content is parsed into ActionContent with Gson, and its data field is
                // converted to a Long in milliseconds. Empty content, a Gson failure, a missing
                // field or a bad number all give now. The page opens with the application context,
                // not with the given one.
                val healthTimeInMillis = runCatching {
                    val time = if (actionContent != null && actionContent.isNotEmpty()) try {
                        Gson().fromJson<ActionContent>(actionContent, object : TypeToken<ActionContent>() {}.type)
                    } catch (e: Exception) {
                        null
                    } else null
                    time?.data?.toLong() ?: Calendar.getInstance().timeInMillis
                }.getOrElse { Calendar.getInstance().timeInMillis }
                HealthDetailLauncher.open(Utils.getApp(), healthTimeInMillis)
            }

            Module.ShengXiao.moduleName -> {
                // 生肖运势
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // "data" and "tab" default to 0, and "year" and "month" default to -1 when they
                // are absent or not numeric.
                val tab = actionContent?.let { getJsonValue(it, "tab") }?.toIntOrNull() ?: 0
                val year = actionContent?.let { getJsonValue(it, "year") }?.toIntOrNull() ?: -1
                val month = actionContent?.let { getJsonValue(it, "month") }?.toIntOrNull() ?: -1
                ServiceLocator.get().moduleNavigator().openWithRange(context, data, tab, year, month)
            }

            Module.ShengXiaoXingGe.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                ServiceLocator.get().moduleNavigator().openFeature(context, data)
            }

            Module.ShengXiaoPeiDui.moduleName -> {
                val zodiacId = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // Both ids default to 0 when absent or not numeric.
                val itsAnimal = actionContent?.let { getJsonValue(it, "itsAnimal") }?.toIntOrNull() ?: 0
                ServiceLocator.get().moduleNavigator().openSettings(context, zodiacId, itsAnimal)
            }

            Module.ShengXiaoRank.moduleName -> {
                val zodiacId = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                ServiceLocator.get().moduleNavigator().openAlmanacPage(context, zodiacId)
            }

            Module.ShengXiaoBlood.moduleName -> {
                // 血型
                val dataValue = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // "data" and "blood" each default to 0 under the same rule.
                val bloodValue = actionContent?.let { getJsonValue(it, "blood") }?.toIntOrNull() ?: 0
                ServiceLocator.get().moduleNavigator().openPageWithArgs(context, dataValue, bloodValue)
            }

            Module.ShengXiaoStar.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // "data" and "star" each default to 0 under the same rule.
                val star = actionContent?.let { getJsonValue(it, "star") }?.toIntOrNull() ?: 0
                ServiceLocator.get().moduleNavigator().openTool(context, data, star)
            }

            Module.HolidayStrategy.moduleName -> {
                openHolidayStrategy(context)
            }

            Module.Widget.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // The widget setting page gets the numeric "data", with 0 as the default.
                ServiceLocator.get().widgetUpdater()?.openWidgetSetting(context, data)
            }

            Module.CangBaoGe.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                // gender stays null when "data" is absent or not numeric, and openCangBao receives
                // that null.
                val gender = data?.toIntOrNull()
                ServiceLocator.get().fubiService().openCangBao(context, gender)
                NewFeatureStore.addOpenedFeature(5)
            }

            Module.MyCoupons.moduleName -> {
                ServiceLocator.get().couponService().openMyCoupons(context)
            }

            Module.MyFuBi.moduleName -> {
                ServiceLocator.get().fubiService().openMyFubi(context)
            }

            Module.FuBiRecord.moduleName -> {
                ServiceLocator.get().fubiService().openFubiRecord(context)
            }

            Module.FuDeRecord.moduleName -> {
                ServiceLocator.get().fubiService().openFudeRecord(context)
            }

            Module.DaDeLingFu.moduleName -> {
                // The lingfu page gets the numeric "data", with 0 as the default.
                val type = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                val data = type
                ServiceLocator.get().lingfuService().openDaDeLingFu(context, data)
                NewFeatureStore.addOpenedFeature(4)
            }

            Module.Setting.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                // The setting page gets the raw "data" string, which may be null.
                ServiceLocator.get().almanacConfig()?.openSetting(context, data)
            }

            Module.YingCaiShen.moduleName -> {
                ServiceLocator.get().fortuneService().openYingCaiShen(context)
                NewFeatureStore.addOpenedFeature(3)
            }

            Module.DaPaiWei.moduleName -> {
                // A missing or non-numeric "data" opens DaPaiWei with 0.
                val from = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                ServiceLocator.get().fortuneService().openDaPaiWei(context, from)
            }

            Module.ZhuangZhong.moduleName -> {
                ServiceLocator.get().fortuneService().openZhuangZhong(context)
            }

            Module.FangSheng.moduleName -> {
                ServiceLocator.get().fortuneService().openFangSheng(context)
                NewFeatureStore.addOpenedFeature(1)
            }

            Module.TorraNix.moduleName -> {
                ServiceLocator.get().fortuneService().openTorraNix(context)
            }

            Module.ResourceImg.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }
                val title = actionContent?.let { getJsonValue(it, "title") } ?: ""
                ServiceLocator.get().appService().openResourceImg(context, data, title)
            }

            Module.ShengXiaoActivity.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // A missing year stays null here, unlike ShengXiao's default of -1; the month
                // branch below treats year and month the same way.
                val year = actionContent?.let { getJsonValue(it, "year") }?.toIntOrNull()
                ServiceLocator.get().moduleNavigator().openWithOptionalId(context, data, year)
            }

            Module.ShengXiaoMonthActivity.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                val year = actionContent?.let { getJsonValue(it, "year") }?.toIntOrNull()
                val month = actionContent?.let { getJsonValue(it, "month") }?.toIntOrNull()
                ServiceLocator.get().moduleNavigator().openWithOptionalIds(context, data, year, month)
            }

            Module.AiGarraTix.moduleName -> {
                ServiceLocator.get().aiService().openAiGarraTix(context)
            }

            Module.JieFu.moduleName -> {
                val type = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                ServiceLocator.get().fortuneService().openJieFu(context, type)
            }

            Module.NotifySetting.moduleName -> {
                NotificationUtils.openNotifySetting(context)
            }

            Module.UserInfo.moduleName -> {
                // The user info page opens only for a logged-in user. Otherwise nothing happens,
                // and notMatchModule is not called.
                if (UserManager.get().isLogin()) {
                    UserManager.get().getLoginHandler().openUserInfo(context, true)
                }
            }

            Module.Comment.moduleName -> {
                ActivityUtil.openAppComment(context)
            }

            Module.RemindSetting.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                // Both remind branches read "data" as a number, with 0 as the default.
                ServiceLocator.get().appService().openRemindSetting(context, data)
            }

            Module.Remind.moduleName -> {
                val data = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                ServiceLocator.get().remindService().openRemind(context, data)
                NewFeatureStore.addOpenedFeature(7)
            }

            Module.SpecialDay.moduleName -> {
                // "data" picks the tab index, with 0 as the default.
                val index = actionContent?.let { getJsonValue(it, "data") }?.toIntOrNull() ?: 0
                ServiceLocator.get().navigator()?.openTab(context, index)
            }

            Module.News.moduleName -> {
                ServiceLocator.get().newsService().openNews(context)
            }

            Module.BaZiVip.moduleName -> {
                ServiceLocator.get().fateVipNavigator()?.openPage(context)
            }

            Module.ElreVanVip.moduleName -> {
                val data =
                    actionContent?.let { getJsonValue(it, "data") }
                val actionContentBean =
                    if (actionContent != null && actionContent.isNotEmpty()) try {
                        Gson().fromJson<ActionContent>(actionContent, object : TypeToken<ActionContent>() {}.type)
                    } catch (e: Exception) {
                        null
                    } else null
                // An empty or missing "data" falls back to the fixed route "mingpan_zi_shen". The
                // third argument here is false, while ELREVAN passes true.
                val route = if (data.isNullOrEmpty()) {
                    "mingpan_zi_shen"
                } else {
                    data
                }
                ServiceLocator.get().fortuneProvider()?.navigateTo(context, route, false)
            }

            Module.Handbook.moduleName -> {
                ServiceLocator.get()?.almanacService()?.openHandbook(context)
            }

            Module.TongSheng.moduleName -> {
                ServiceLocator.get().navigator()?.openLogin(context)
            }

            Module.WuXingDress.moduleName -> {
                ServiceLocator.get().navigator()?.openSearch(context)
            }

            else -> {
                // Runs only for names that match no branch above.
                notMatchModule.invoke()
            }
        }
    }

    /**
     * A null calendar means now; this is the same page as the AuspiciousTime module.
     */
    fun openAuspiciousTime(context: Context, calendar: Calendar?) {
        val itemCal = calendar ?: Calendar.getInstance()
        ServiceLocator.get().navigator()?.openDetail(context, itemCal.timeInMillis)
    }

    /**
     * A null timeInMillis is replaced by now at the time of the call; childPage is passed on as
     * given, null included.
     */
    fun openMapPage(
        context: Context,
        mapId: String,
        timeInMillis: Long? = null,
        childPage: String? = null
    ) {
        ServiceLocator.get().navigator()?.shareContent(
            context, mapId, timeInMillis ?: Calendar.getInstance().timeInMillis, childPage
        )
    }

    /**
     * The path goes straight to openBook; a null path is handed on unchanged.
     */
    fun openPagePath(context: Context, path: String?) {
        ServiceLocator.get().almanacService()?.openBook(context, path)
    }

    /** The book's chapter list with no chapter path (the compass's tap on the Dao almanac). */
    fun openPagePath(context: Context) = openPagePath(context, null)

    /**
     * Kotlin evaluates default arguments on each call, so the default time is the moment of the
     * call, not the moment the object was loaded. The default position is the ordinal of
     * DirectionType.Cai.
     */
    fun openAlmanacByTime(
        context: Context,
        timeInMillis: Long = Calendar.getInstance().timeInMillis,
        position: Int = DirectionType.Cai.ordinal,
        target: String? = null
    ) {
        ServiceLocator.get()?.navigator()?.openArticle(context, timeInMillis, position, target)
    }

    /**
     * A null calendar means today. This is the target of the LuoPan module and of several aliases
     * below.
     */
    fun openLuoPan(context: Context, calendar: Calendar? = null) {
        val itemCal = calendar ?: Calendar.getInstance()
        openAlmanacByTime(context, itemCal.timeInMillis, DirectionType.Cai.ordinal)
    }

    /**
     * Passes the day's milliseconds to openDayDetail, which opens the navigator's city page. The
     * FeiXing module and openJiuGong both end here.
     */
    fun openTimeline(context: Context, calendar: Calendar?) {
        openDayDetail(context, (calendar ?: Calendar.getInstance()).timeInMillis)
    }

    fun openDayDetail(context: Context, timeInMillis: Long) {
        ServiceLocator.get()?.navigator()?.openCity(context, timeInMillis)
    }

    /**
     * A null type passes null to openGuide. Otherwise the type's status is converted with toInt.
     */
    fun openFestival(context: Context, type: FestivalType? = null) {
        ServiceLocator.get().navigator()?.openGuide(context, type?.status?.toInt())
    }

    fun openHolidayStrategy(context: Context) {
        ServiceLocator.get().navigator()?.openSettings(context)
    }

    fun openAlmanacByType(context: Context, calendar: Calendar?, type: AlmanacType?) {
        val itemCal = calendar ?: Calendar.getInstance()
        ServiceLocator.get().navigator()?.openWeb(context, type?.action, itemCal.timeInMillis)
    }

    /**
     * Opens the same page as openLuoPan.
     */
    fun openCalendarPage(context: Context, calendar: Calendar? = null) {
        openLuoPan(context, calendar)
    }

    /**
     * 选择记录时 onResult返回 选择的记录列表
     */
    fun startRecordSelection(
        activityLauncher: ActivityLauncher,
        records: ArrayList<RecordModel>?,
        removeRecord: Boolean,
        removeScene: Int,
        onResult: (ArrayList<RecordModel>?) -> Unit
    ) {

        // If the almanac service or the intent is null, this returns without launching, and
        // onResult is never called.
        val intent = ServiceLocator.get().almanacService()
            ?.createRecordListIntent(records, removeRecord, removeScene)
        intent ?: return
        // The result is decoded in onRecordListResult.
        activityLauncher.launch(intent) { activityResult ->
            onRecordListResult(onResult, activityResult)
        }
    }

    /**
     * @param record
     * 默认取 RecordModelCache.recordLiveData.value
     *
     * @param onResult
     * 结果回调
     * 为null时 把记录保存到 RecordModelCache
     **/
    fun startRecordEdit(
        activityLauncher: ActivityLauncher,
        record: RecordModel? = RecordModelCache.recordLiveData.value,
        isEdit: Boolean = true,
        onResult: ((RecordModel) -> Unit)? = null
    ) {
        // The default record is read from RecordModelCache.recordLiveData at the time of the call.
        // A null service or a null intent ends the call with nothing launched.
        val createRecordIntent = ServiceLocator.get().almanacService()
            ?.createRecordIntent(record, isEdit)
        createRecordIntent ?: return

        activityLauncher.launch(createRecordIntent) { activityResult ->
            onRecordResult(onResult, activityResult)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic type ArrayList<RecordModel> available to Gson, which
     * erasure would otherwise remove at runtime.
     */
    class RecordModelListType : TypeToken<ArrayList<RecordModel>>()

    /**
     * A result other than RESULT_OK returns without calling back. Otherwise the "Data" extra is
     * decoded as a JSON list; a missing, empty or malformed extra calls back with null.
     */
    private fun onRecordListResult(function: (ArrayList<RecordModel>?) -> Unit, it: ActivityResult) {
        if (it.resultCode != Activity.RESULT_OK) return
        val data = it.data
        val recordListJson = data?.getStringExtra("Data")
        val records: ArrayList<RecordModel>? = if (recordListJson.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson(recordListJson, RecordModelListType().type)
            } catch (_: Exception) {
                null
            }
        }
        function.invoke(records)
    }

    class RecordModelType : TypeToken<RecordModel>()

    /**
     * Nothing happens unless the result is RESULT_OK. With no callback, a decoded record is saved
     * to RecordModelCache. With a callback, it is invoked only when a record was decoded, so a
     * missing, empty or malformed "Data" extra calls nothing.
     */
    private fun onRecordResult(function: ((RecordModel) -> Unit)?, it: ActivityResult) {
        if (it.resultCode != Activity.RESULT_OK) return
        val data = it.data
        val recordJson = data?.getStringExtra("Data")
        val record: RecordModel? = if (recordJson.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson(recordJson, RecordModelType().type)
            } catch (_: Exception) {
                null
            }
        }

        if (function == null) {
            if (record != null) {
                RecordModelCache.saveRecord(record)
            }
            return
        }
        if (record != null) {
            function.invoke(record)
        }
    }

    /* The names that the cards, tabs and screens open the same pages by. */

    fun openAlmanacDetail(context: Context, calendar: Calendar?, type: AlmanacType?) = openAlmanacByType(context, calendar, type)

    /**
     * The hour page is the auspicious-time page, for the given day or now.
     */
    fun openShiChen(context: Context, calendar: Calendar?) = openAuspiciousTime(context, calendar)

    /** The nine palaces are the flying stars' page. */
    fun openJiuGong(context: Context, calendar: Calendar?) = openTimeline(context, calendar)

    /**
     * Opens the date-selection main page through AlmanacNavigator, the same as the ZeRi module.
     */
    fun openZeRi(context: Context) = openZeRiPage(context)

    /** The compass views open the compass of today. */
    fun openCompass(context: Context) = openLuoPan(context)

    /**
     * The compass detail, default page and HuangLi default below all open today's compass through
     * openLuoPan.
     */
    fun openCompassDetail(context: Context) = openLuoPan(context)

    fun openDefaultPage(context: Context) = openLuoPan(context)

    fun openHuangLiDefault(context: Context) = openLuoPan(context)

    /**
     * The festival detail and tags both open the festival guide with no type, which passes null to
     * openGuide.
     */
    fun openFestivalDetail(context: Context) = openFestival(context)

    fun openFestivalTags(context: Context) = openFestival(context)

    /** A solar term's page, by the term's map id, on its day. */
    fun openFestivalByName(context: Context, mapId: String, timeInMillis: Long) = openMapPage(context, mapId, timeInMillis)

    /**
     * openQifu, openQifuPage and launch all open the same page through FortuneRouter.openQifu.
     */
    fun openQifu(context: Context) = FortuneRouter.openQifu(context)

    fun openQifuPage(context: Context) = FortuneRouter.openQifu(context)

    /** "I want to pray". */
    fun launch(context: Context) = FortuneRouter.openQifu(context)

    /** The prayer module's ranking of the day. */
    fun openRankPage(context: Context) {
        // Builds the route from its path string and starts it with the given context.
        v3.RouteBuilder.build("/shenfodian/activity/ranking").start(context)
    }

    fun openHome(context: Context) {
        // Does nothing when no navigator is available.
        ServiceLocator.get().navigator()?.openHome(context)
    }

    /** A new record of one's own (in place of the sample record), made the current record. */
    fun openFortuneEntry(activityLauncher: ActivityLauncher) = startRecordEdit(activityLauncher, null, false)

    /**
     * openBaziToday and openUserPick both run openFortuneEntry: no starting record, isEdit false
     * and no callback, so the record that comes back is saved to RecordModelCache.
     */
    fun openBaziToday(activityLauncher: ActivityLauncher) = openFortuneEntry(activityLauncher)

    fun openUserPick(activityLauncher: ActivityLauncher) = openFortuneEntry(activityLauncher)

    /** The records' list; the one chosen becomes the current record. */
    fun openUserManage(activityLauncher: ActivityLauncher) =
        startRecordSelection(activityLauncher, null, false, 1) { records -> records?.firstOrNull()?.let { RecordModelCache.saveRecord(it) } }

    /**
     * The four one-argument names below all run openUserManage, which passes no records,
     * removeRecord false and scene 1, and saves only the first record returned. An empty list or a
     * null result saves nothing. The one-argument startRecordSelection overload is this flow, not
     * the five-argument method above.
     */
    fun openUserManager(activityLauncher: ActivityLauncher) = openUserManage(activityLauncher)

    fun startRecordSelection(activityLauncher: ActivityLauncher) = openUserManage(activityLauncher)

    fun openYunShiChange(activityLauncher: ActivityLauncher) = openUserManage(activityLauncher)

    fun openYunshiSelect(activityLauncher: ActivityLauncher) = openUserManage(activityLauncher)
}
