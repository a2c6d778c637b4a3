/*
 * Builds the list of tips for the exit dialog and publishes it through exitTips. getExitData
 * clears the shared existTipList and bumps exitDataGeneration. It then takes one of two paths. It
 * either picks two random new-feature tips that have not been opened, with getAction supplying
 * each action, or it builds a list of normal tip codes and passes it to getNormalAction.
 * getNormalAction adds the cache, preference and weather tips at once. The fortune tips are
 * fetched in coroutines through fetchYunShi and added later, but only if getExitData has not run
 * again in the meantime.
 */
package com.velviria.almanac.main.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.HomeExitTip
import com.velviria.almanac.base.bean.ModuleBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.main.R
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.BuddhaLastOfferStore
import com.velviria.almanac.util.NewFeatureStore
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.user_lib.entity.UserFile
import user.file.UserFileStore
import config.Pref
import app.almanac.display.DateUtils
import http.HttpClient
import network.executeRequest
import app.util3.KvStore
import weather.WeatherRepository
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class ExistViewModel : LoadingViewModel() {

    /**
     * Observed by the UI. It is always given the same existTipList instance, so tips that
     * coroutines add later land in the list already posted, and each new assignment notifies
     * observers again.
     */
    val exitTips: MutableLiveData<List<HomeExitTip>> = MutableLiveData()

    /**
     * Working list shared by every branch. It is cleared at the start of each getExitData call.
     */
    private val existTipList = arrayListOf<HomeExitTip>()

    /**
     * Incremented on each getExitData call. Fortune coroutines capture it before they launch and
     * drop their result if it has changed, so a slow response from an earlier call never lands in
     * a newer list.
     */
    private var exitDataGeneration = 0

    /**
     * Maps a new-feature index to a serialized ModuleBean. Indices 0 to 6 each have their own
     * module, while 7 or any other value falls back to the reminder module. The index must match
     * the positions in the exist_tips_7 and exist_tip_btn arrays used by getExitData.
     */
    private fun getAction(index: Int) : String {
        val bean = when (index) {
            0 -> {
                //运势你的命
                ModuleBean(Module.FATE.moduleName)
            }
            1 -> {
                //发生福报
                ModuleBean(Module.FangSheng.moduleName)
            }
            2 -> {
                //点明灯
                ModuleBean(Module.GalmeRio.moduleName, "46")
            }
            3 -> {
                //迎财神
                ModuleBean(Module.YingCaiShen.moduleName)
            }
            4 -> {
                //大德领福
                ModuleBean(Module.DaDeLingFu.moduleName, "6")
            }
            5 -> {
                //藏宝格
                ModuleBean(Module.CangBaoGe.moduleName, "1")
            }
            6 -> {
                //灵签
                ModuleBean(Module.GarraTix.moduleName)
            }
            else -> {
                //添加提示
                ModuleBean(Module.Remind.moduleName)
            }
        }
        return bean.toJsonString()
    }

    /**
     * Adds tips for each code in list. Kinds 3 and 4 only launch coroutines, so their tips arrive
     * after the publish at the end of this method and end up after the others.
     */
    private fun getNormalAction(
        context: Context,
        list: List<Int>
    ) {
        list.forEach {
            when (it) {
                //0.低俗新闻 1.求佛界面 2.天气 3.今日运势结果 4.本周运势结果 5.添加提醒
                0 -> {
                    //从缓存的热门信息中随机展示一条
                    val json = KvStore.getString("key_cache_news")
                    // A missing or empty cache, or JSON that fails to parse, adds no news tip.
                    val tipList: List<HomeExitTip>? = if (json.isNullOrEmpty()) {
                        ArrayList()
                    } else {
                        try {
                            val expectedType = (object : TypeToken<List<HomeExitTip>>() {}).type
                            Gson().fromJson<List<HomeExitTip>>(json, expectedType)
                        } catch (e: Exception) {
                            arrayListOf()
                        }
                    }
                    // Shuffling and then taking one picks a single random cached entry. The ?.
                    // chain covers Gson returning null.
                    tipList?.shuffled()?.take(1)?.forEach { tip ->
                        existTipList.add(tip)
                    }
                }
                1 -> {
                    //仙界问道
                    val tip = context.getString(R.string.exist_tip_qifu)
                    val tipBtn = context.getString(R.string.exist_tip_qifu_btn)
                    val action = ModuleBean(Module.QIFUTAI.moduleName).toJsonString()
                    existTipList.add(HomeExitTip(tip, tipBtn, action))
                }
                2 -> {
                    //天气
                    val dailyDataList = WeatherRepository.getCityList(context) as ArrayList<CityInfo>
                    // Only the first saved city is used. With no saved cities, the lookup receives
                    // a null city.
                    val currentCity = if (dailyDataList.size > 0) dailyDataList[0] else null
                    val data = WeatherRepository.getCurrentWeather(currentCity?.city)
                    // Without current weather no tip is added. When there is weather, this branch
                    // publishes at once, in addition to the publish after the loop.
                    data?.let {
                        val weatherLast = it.now
                        val tip = context.getString(
                            R.string.exist_tip_weather,
                            "${weatherLast.text} ${weatherLast.temperature}",
                            weatherLast.humidity
                        )
                        val tipBtn = context.getString(R.string.exist_tip_weather_btn)
                        val action = ModuleBean(Module.WEATHERS.moduleName).toJsonString()
                        existTipList.add(HomeExitTip(tip, tipBtn, action))
                        exitTips.value = existTipList
                    }
                }
                3 -> {
                    //今日运势结果
                    val generation = exitDataGeneration
                    doUILaunch {
                        val userProfile = UserFileStore.getDefaultUser()
                        val birthdayFateStr = userProfile.birthday.orEmpty()
                        // Converts the stored birthday between the two patterns, for example
                        // 199001021530 becomes 1990-01-02 15:30:00.
                        val birthdayFate =
                            birthdayFateStr.reformatDate("yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
                        val yunshiResult =
                            doIOResult { fetchTodayYunShi(userProfile, birthdayFate) }
                        // Only a successful result produces a tip. The tip shows the Zonghe score,
                        // the tag and the general comment of today's data.
                        yunshiResult.catchSuccess(dataConsumer { data ->
                            val tip = context.getString(
                                R.string.exist_tip_today_yunshi,
                                data.today?.getScore(YunShiData.ScoreType.Zonghe)?.score.toString(),
                                data.today?.tag,
                                data.today?.generalComment
                            )
                            val tipBtn = context.getString(R.string.exist_tip_today_yunshi_btn)
                            val action =
                                ModuleBean(Module.FATE.moduleName, "BaZiToday")
                                    .toJsonString()
                            // Drops results that belong to an earlier getExitData call.
                            if (generation == exitDataGeneration) {
                                existTipList.add(HomeExitTip(tip, tipBtn, action))
                                exitTips.value = existTipList
                            }
                        })
                    }
                }
                4 -> {
                    //本周运势结果
                    val generation = exitDataGeneration
                    doUILaunch {
                        val userProfile = UserFileStore.getDefaultUser()
                        val birthdayFateStr = userProfile.birthday.orEmpty()
                        val birthdayFate =
                            birthdayFateStr.reformatDate("yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
                        val yunshiResult =
                            doIOResult { fetchWeekYunShi(userProfile, birthdayFate) }
                        // Uses the first Zonghe comment of the week figures. The action opens the
                        // fate module without the BaZiToday extra that kind 3 uses.
                        yunshiResult.catchSuccess(dataConsumer { data ->
                            val tip = context.getString(
                                R.string.exist_tip_week_yunshi,
                                data.week?.getFigures(YunShiData.ScoreType.Zonghe)?.comment?.get(0)
                            )
                            val tipBtn = context.getString(R.string.exist_tip_week_yunshi_btn)
                            val action = ModuleBean(Module.FATE.moduleName).toJsonString()
                            if (generation == exitDataGeneration) {
                                existTipList.add(HomeExitTip(tip, tipBtn, action))
                                exitTips.value = existTipList
                            }
                        })
                    }
                }
                5 -> {
                    //添加提醒
                    val tip = Pref.get().getUserPrefs().getRemindTitle()
                    // A blank or missing reminder title adds nothing.
                    if (!tip.isNullOrBlank()) {
                        val tipBtn = context.getString(R.string.exist_tip_remind_btn)
                        val action = ModuleBean(Module.Remind.moduleName).toJsonString()
                        existTipList.add(HomeExitTip(tip, tipBtn, action))
                    }
                }
            }
        }
        // Publishes the tips added so far. Fortune tips publish again from their own coroutines.
        exitTips.value = existTipList
    }

    //获取弹窗数据
    fun getExitData(context: Context) {
        // Cleared first so tips from an earlier call never mix in. The generation bump also makes
        // any fortune request still running drop its result.
        existTipList.clear()
        exitDataGeneration++
        //获取上次退出时的时间,与当前时间间隔七天并且没有点开本周提示小于7个，显示新功能数据
        val lastOpenTime =
            AlmanacPrefs.getAlcLongWithDefault(context, "key_last_open_app_times", 0L)
        val openedState = NewFeatureStore.getOpenedFeatures()
        // abs counts the distance in days whichever side of today the stored time falls on.
        val dv = abs(DateUtils.daysUntil(lastOpenTime))
        // New-feature mode needs both a last open within 7 days, inclusive, and fewer than 7
        // opened features. In every other case normal tips are built.
        if (dv <= 7 && openedState.size < 7) {
            // Indices 0 to 7 match getAction and both string arrays. For example, opened features
            // [1, 4] leave [0, 2, 3, 5, 6, 7], and shuffling then taking 2 might give 6 and 0.
            // Opened values outside 0 to 7 remove nothing here but still count toward the size
            // check.
            val pendingShow = mutableListOf(0, 1, 2, 3, 4, 5, 6, 7)
            openedState.forEach {
                if (pendingShow.contains(it)) {
                    pendingShow.remove(it)
                }
            }
            val tips = context.resources.getStringArray(R.array.exist_tips_7)
            val btnTips = context.resources.getStringArray(R.array.exist_tip_btn)
            //随机取两个未点开的新功能
            pendingShow.shuffled().take(2).forEach {
                val tip = tips[it]
                val tipBtn = btnTips[it]
                val action = getAction(it)
                existTipList.add(HomeExitTip(tip, tipBtn, action))
            }
            // Published right away, because no fortune coroutine runs in this mode.
            exitTips.value = existTipList
        } else {
            // Codes follow the legend in getNormalAction. News and reminder are always requested,
            // and the other codes depend on the checks below.
            val normalTipsFirst = arrayListOf<Int>()
            //添加低俗新闻
            normalTipsFirst.add(0)
            //上次求佛不是今天，显示求佛
            val last = BuddhaLastOfferStore.getLastOffer()
            // With no recorded offering, no prayer tip is added. A recorded offering without
            // updateTime is checked as time 0.
            if (last != null) {
                if (!DateUtils.isTodayMillis(last.updateTime ?: 0)) {
                    normalTipsFirst.add(1)
                }
            }
            //判断当前是否为禮拜一，如果是，运势结果弹窗为本周
            val c = Calendar.getInstance()
            val dayForWeek = c.get(Calendar.DAY_OF_WEEK)
            // On Monday the weekly fortune (4) replaces today's (3), so at most one fortune
            // request is made.
            if (dayForWeek == Calendar.MONDAY) {
                //本周运势
                normalTipsFirst.add(4)
            } else {
                //今日运势
                normalTipsFirst.add(3)
            }
            //有天气数据
            val dailyDataList = WeatherRepository.getCityList(context) as ArrayList<CityInfo>
            val currentCity = if (dailyDataList.size > 0) dailyDataList[0] else null
            // Uses the same first-city lookup as kind 2, so the weather code is requested only
            // when data exists.
            if (WeatherRepository.getCurrentWeather(currentCity?.city) != null) {
                //显示天气
                normalTipsFirst.add(2)
            }
            //提醒
            normalTipsFirst.add(5)
            // The list order here is 0, then 1 if added, then 3 or 4, then 2 if added, then 5.
            getNormalAction(context, normalTipsFirst)
        }
    }

    /*
    * 获取今天的运势
    * */
    private suspend fun fetchTodayYunShi(
        userProfile: UserFile,
        birth: String
    ): BaseBean<YunShiData> {
        // Today's request (type 0) uses the profile name and gender, a fixed home place and the
        // current time.
        val name = userProfile.username
        val gender = userProfile.gender.toString()
        val homePlace = "北京市-北京市-北京市"
        val yunshiType = 0
        return fetchYunShi(name, gender, birth, Date(), homePlace, yunshiType)
    }

    private suspend fun fetchWeekYunShi(
        userProfile: UserFile,
        birth: String
    ): BaseBean<YunShiData> {
        val name = userProfile.username
        val gender = userProfile.gender.toString()
        val homePlace = "北京市-北京市-北京市"

        // Type 1 selects the weekly result. Otherwise this matches fetchTodayYunShi.
        val yunshiType = 1
        return fetchYunShi(name, gender, birth, Date(), homePlace, yunshiType)
    }

    private suspend fun fetchYunShi(
        name: String?,
        gender: String,
        birthDay: String,
        date: Date,
        homePlace: String,
        yunshiType: Int
    ): BaseBean<YunShiData> {
        // optionalList carries the 0 or 1 chosen by the two callers, and processTime is the given
        // date in the same pattern as the birthday.
        val params = HttpParams().apply {
            put("name", name)
            put("gender", gender)
            put("birthday", birthDay)
            put("processTime", date.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
            put("homePlace", homePlace)
            put("optionalList", yunshiType) /*今日看 前端为optionallist：0 ， 本周看 前端是optionallist：1*/
        }
        val path = "/algorithm/v1/newyunshi"
        // Headers are built from the same host, GET method and path as the URL below, so all three
        // must change together.
        val header = HeaderBuilder.buildHeaders(
            ApiClient.getApiHost(), HttpMethod.GET.toString(), path
        )
        val request = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + path)
        val json = request.executeRequest(params, headers = header, cacheStyle = 2)
        // The response's data field is read as a string and passed through StringExt.alSecretData
        // before Gson reads it as a BaseBean of YunShiData.
        val data = JsonParser().parse(json).asJsonObject.get("data")
        // A null from Gson becomes an empty BaseBean, so callers never receive null.
        return Gson().fromJson<BaseBean<YunShiData>>(
            StringExt.alSecretData(data.asString),
            object : TypeToken<BaseBean<YunShiData>>() {}.type
        ) ?: BaseBean()
    }
}
