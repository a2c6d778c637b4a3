/*
 * Serves the fate module's services behind one ARouter route: day and week fortune summaries, the
 * screens and fragment other modules open, and the Bazi widget worker. Both summary methods send
 * the same request and share one KvStore entry per user and day. Whichever runs first that day
 * fills the entry, and the other reads it. Each call deletes yesterday's entry. Any failure
 * returns an empty string instead of throwing. The remaining methods start activities, return
 * activity classes or a new fragment, or hand widget work to BaZiWidgetWorker.
 */
package com.velviria.almanac.fate.provider

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.YunShiNotify
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.activity.BaZiWidgetConfigActivity
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.fragment.BaziYunShiFragment
import com.velviria.almanac.fate.work.BaZiWidgetWorker
import almanac.bindings.main.BaZiModuleNavigator
import app.util3.KvStore
import network.executeRequest
import http.HttpClient
import account.RecordModelCache
import fate.navigation.FateVipNavigator
import service.BzppWidgetUpdater
import service.FateService
import service.FragmentFactory
import java.util.Calendar

@Route(path = "/fate/service/main")
class FateProvider : FateVipNavigator, FateService, BzppWidgetUpdater, FragmentFactory {
    override fun init(context: Context?) {

    }

    /**
     * Returns the day's summary as JSON with the first score, the tag and the general comment. It
     * returns an empty string for the sample record or on any failure.
     */
    override suspend fun getTodayYunShi(): String {
        val userModel = RecordModelCache.getCachedRecord()

        // A sample record returns before any cache or network work, so no entry is ever written
        // for it.
        if (RecordModelCache.isSampleRecord(userModel))
            return ""

        try {
            val url = HeaderBuilder.build(
                ApiClient.apiHost,
                HttpMethod.GET.toString(),
                "/algorithm/meiriyiwen/newyunshi",
            )

            // The signed header object from HeaderBuilder also carries the common API headers, and
            // both go to executeRequest with the params.
            url.put(ApiRequests.buildHeaders())
            val params = HttpParams()
            params.put("optionalList", -1)
            params.put("name", userModel?.name)
            // The stored birthday is read as yyyyMMddHHmmss and sent as yyyy-MM-dd HH:mm:ss. Any
            // null along the chain sends a null birthday.
            params.put("birthday", userModel?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
            // Only isMale == true sends 1, so a null record or a false value sends 0.
            params.put("gender", if (userModel?.isMale == true) 1 else 0)
            params.put("mmc_lang", ApiRequests.getLanguageCode())
            val cal = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal2.add(Calendar.DATE, -1)
            // The key joins the user id and today's yyyyMMdd, for example "day_yunshi_7_" followed
            // by the date. A null record puts "null" where the id goes.
            val cacheKey = "day_yunshi_${userModel?.id}_" + cal.formatCalendarDate("yyyyMMdd")
            val yesterdayKey = "day_yunshi_${userModel?.id}_" + cal2.formatCalendarDate("yyyyMMdd")
            // Only yesterday's key is removed. Entries from earlier days that were never cleared
            // stay in the store.
            KvStore.remove(yesterdayKey)

            val yunshi: YunShiData?
            val json: String? = KvStore.getString(cacheKey)
            // A null or empty stored string counts as a miss and triggers the request below.
            if (!json.isNullOrEmpty()) {
                yunshi = GsonUtils.fromJson<YunShiData>(
                    json,
                    object : TypeToken<YunShiData>() {}.type
                )
            } else {
                // On a miss the response's "data" field is read as a string and decrypted. The
                // decrypted JSON is stored before parsing, so an entry that fails to parse stays
                // cached for the rest of the day.
                val tempJson = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.apiHost) + "/algorithm/meiriyiwen/newyunshi")
                    .executeRequest(params, url, 2) as String
                val dataJson = JsonParser().parse(tempJson).asJsonObject.get("data")
                val decryptJson = StringExt.decrypt(dataJson.asString)
                KvStore.putValue(cacheKey, decryptJson)
                yunshi = GsonUtils.fromJson<YunShiData>(
                    decryptJson,
                    object : TypeToken<YunShiData>() {}.type
                )
            }

            // A missing today section or scores list gives 0. An empty scores list makes get(0)
            // throw, and a null parse result makes the !! throw. Both end in the catch below.
            val todayScore = yunshi!!.today?.scores?.get(0)?.score ?: 0
            val tag = yunshi.today?.tag ?: ""
            val comment = yunshi.today?.generalComment ?: ""
            return YunShiNotify(todayScore, tag, comment).toJsonString()
        } catch (ex: Exception) {
            return ""
        }
    }

    /**
     * Uses the same request, parameters and cache key as the day summary, but reads the week
     * section. The score is fixed at -1 because the week section supplies no score here.
     */
    override suspend fun getWeekYunShi(): String {
        val userModel = RecordModelCache.getCachedRecord()

        if (RecordModelCache.isSampleRecord(userModel))
            return ""

        try {
            val url = HeaderBuilder.build(
                ApiClient.apiHost,
                HttpMethod.GET.toString(),
                "/algorithm/meiriyiwen/newyunshi",
            )

            url.put(ApiRequests.buildHeaders())
            val params = HttpParams()
            params.put("optionalList", -1)
            params.put("name", userModel?.name)
            params.put("birthday", userModel?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
            params.put("gender", if (userModel?.isMale == true) 1 else 0)
            params.put("mmc_lang", ApiRequests.getLanguageCode())
            val cal = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal2.add(Calendar.DATE, -1)
            val cacheKey = "day_yunshi_${userModel?.id}_" + cal.formatCalendarDate("yyyyMMdd")
            val yesterdayKey = "day_yunshi_${userModel?.id}_" + cal2.formatCalendarDate("yyyyMMdd")
            KvStore.remove(yesterdayKey)

            val yunshi: YunShiData?
            val json: String? = KvStore.getString(cacheKey)
            if (!json.isNullOrEmpty()) {
                yunshi = GsonUtils.fromJson<YunShiData>(
                    json,
                    object : TypeToken<YunShiData>() {}.type
                )
            } else {
                val tempJson = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.apiHost) + "/algorithm/meiriyiwen/newyunshi")
                    .executeRequest(params, url, 2) as String
                val dataJson = JsonParser().parse(tempJson).asJsonObject.get("data")
                val decryptJson = StringExt.decrypt(dataJson.asString)
                KvStore.putValue(cacheKey, decryptJson)
                yunshi = GsonUtils.fromJson<YunShiData>(
                    decryptJson,
                    object : TypeToken<YunShiData>() {}.type
                )
            }

            val tag = yunshi!!.week?.tag ?: ""
            // Takes the first comment of the first figure. An empty figures or comment list throws
            // and returns an empty string.
            val comment = yunshi.week?.figures?.get(0)?.comment?.get(0) ?: ""
            return YunShiNotify(-1, tag, comment).toJsonString()
        } catch (ex: Exception) {
            return ""
        }
    }

    override fun showMessageDialog(context: Context?, modeleName: String) {
        // A null context throws here before any navigation happens.
        BaZiModuleNavigator.navigate(context!!, modeleName)
    }

    override fun showLoginDialog(context: Context?) {
        val intent = Intent(context, BaziYunShiActivity::class.java)
        // With a null context the safe call skips starting the activity.
        context?.startActivity(intent)
    }

    override fun getFragment(): Fragment {
        return BaziYunShiFragment()
    }

    override fun getTargetClass(): Class<*> {
        return BaZiWidgetConfigActivity::class.java
    }

    override fun openPage(context: Context?, widgetId: Int, interval: Int) {
        // Both openPage and update pass their ids straight to BaZiWidgetWorker.start, so the
        // worker alone decides the refresh schedule.
        BaZiWidgetWorker.start(context, widgetId, interval)
    }

    /** The widget table's periodic refresh of a Bazi widget (ys_bzpp): the same worker as [openPage]. */
    override fun update(context: Context, id: Int, appWidgetId: Int) = openPage(context, id, appWidgetId)

    override fun getHostClass(): Class<*> {
        return BaziYunShiActivity::class.java
    }

    /** The notices' screen, as the module's service names it: the host of the day's reading. */
    override fun getYunshiActivityClass(): Class<*> = getHostClass()

    override fun goToFateVip(context: Context?, vipType: Int) {
        // The vipType value goes to BaziVIPActivity.start unchanged.
        BaziVIPActivity.start(context, vipType)
    }
}
