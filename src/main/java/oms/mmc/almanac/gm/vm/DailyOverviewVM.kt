/*
 * Builds the daily overview page by loading fate, festival, five-element dress, weather, offering
 * and task data. Each result goes into a nullable section field. Most loads run inside doUILaunch
 * and hand blocking work to IO helpers, and most catch failures and log or print them, which
 * leaves the existing sections in place. updateList rebuilds the adapter rows and the tabs
 * LiveData from whichever fields are set, so sections appear as their loads complete. The offering
 * load builds mQFModel and only then starts the rank load, which reads it.
 */
package oms.mmc.almanac.gm.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.RewardBean
import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.bean.TaskFinishBean
import com.velviria.almanac.base.bean.qifu.BaseRank
import com.velviria.almanac.base.bean.qifu.BuddhaLastOfferBean
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNow
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.util.BuddhaLastOfferStore
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.weather.util.WeatherUtils
import app.weather2.WeatherCityCache
import app.wuxing.WuXingColors
import account.RecordModelCache
import user.UserManager
import weatherdata.WeatherDataManager
import locale.widget.LocaleHelper
import oms.mmc.fu.dade.R
import oms.mmc.util.AppConfig
import oms.mmc.almanac.gm.binder.DailyTaskBinder.TaskState
import oms.mmc.almanac.gm.binder.FateBinder.FateItem
import oms.mmc.almanac.gm.binder.FestivalSubscribedBinder.SubscribedFestivalItem
import oms.mmc.almanac.gm.binder.GarratixBinder.GarratixItem
import oms.mmc.almanac.gm.binder.QiFuRankBinder.QiFuRankItem
import oms.mmc.almanac.gm.binder.QiFuRankBinder.QiFuTaiItem
import oms.mmc.almanac.gm.binder.WeatherBinder.WeatherItem
import oms.mmc.almanac.gm.binder.WuXingDressBinder.WuXingDressItem
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 每日总览页ViewModel
 */
class DailyOverviewVM : LoadingViewModel() {

    /**
     * Shared with the page. updateList replaces all of its rows, and updateItem refreshes a single
     * row in place.
     */
    val adapter = BaseMultiTypeAdapter()
    /**
     * Created once and reused, so the lottery row is never rebuilt and is always present.
     */
    private val garraTixItem = GarratixItem()

    /**
     * A null section field means that section has not loaded yet, and updateList leaves both its
     * row and its tab out.
     */
    private var fateItem: FateItem? = null
    private var qiFuItem: QiFuRankItem? = null
    /**
     * Public and settable from outside this class. Once it is non-null, updateList shows it under
     * the 接福 tab.
     */
    var taskItem: TaskState? = null
    private var wuXingDressItem: WuXingDressItem? = null
    private var weatherItem: WeatherItem? = null
    private var festivalItem: SubscribedFestivalItem? = null
    private var mQFModel: QiFuTaiItem? = null

    val dataList = MutableLiveData<List<Any>>()
    /**
     * Filled only by updateList, one tag per adapter row in the same order.
     */
    val tabs = MutableLiveData<List<String>>()

    val finishTaskDetail = MutableLiveData<TaskFinishBean>()
    val finishResult = MutableLiveData<RewardBean>()

    // --- 运势、节日、五行穿搭 ---

    fun loadFateData() {
        doUILaunch {
            val recordModel = RecordModelCache.recordLiveData.value!!
            try {
                // Each await follows its own async, so the three requests run one after another. A
                // failure in any of them jumps to the catch, and none of this load's sections is
                // updated.
                val fate = doIOAsync { fateResp(recordModel) }.await()
                val festivalList = doIOAsync { getDefaultSubscribe() }.await()
                val wuxingBean = doIOAsync { wuXingResp() }.await()

                val today = fate?.data?.today
                // On a reload the existing item is changed in place rather than replaced.
                if (fateItem == null) {
                    fateItem = FateItem(today)
                } else {
                    fateItem?.today = today
                }

                // The festival item is replaced on every load, unlike the fate and dress items.
                festivalItem = SubscribedFestivalItem(festivalList)

                // The colour lists are stored before the dress item is built or updated.
                WuXingColors.saveColorLists(wuxingBean.color)
                if (wuXingDressItem == null) {
                    wuXingDressItem = WuXingDressItem(wuxingBean)
                } else {
                    wuXingDressItem?.resp = wuxingBean
                }
                // Called once, after all three results are applied.
                updateList()
            } catch (e: Exception) {
                AppConfig.log("DailyOverviewVM", e)
            }
        }
    }

    // --- 天气 ---

    fun loadWeather(context: Context) {
        // Only the first cached city is used. With no cached cities, no request is made and the
        // weather section stays as it was.
        val list = WeatherCityCache.loadCities(context)
        if (list.isEmpty()) return
        val currentCity = list[0]

        doUILaunch {
            // As in loadFateData, each request finishes before the next one starts. There is no
            // try here, so a failure skips the weather update.
            val weatherNowBean = async { loadWeatherNow(context, currentCity) }.await()
            val hourlies = async { loadHourlyWeather(context, currentCity) }.await()
            val daliesList = async { loadDailyWeather(context, currentCity) }.await()

            // A null list, or one with fewer than two entries, passes null for the missing days.
            weatherItem = WeatherItem(weatherNowBean, hourlies, daliesList?.getOrNull(0), daliesList?.getOrNull(1))
            // Rebuilds every row so the new or replaced weather item shows up.
            updateList()
        }
    }

    /**
     * Suspends until the callback, which receives the continuation, resumes it. If the caller is
     * cancelled while waiting, suspendCancellableCoroutine throws CancellationException. The city
     * field goes through LocaleHelper.decryptText before the request.
     */
    internal suspend fun loadDailyWeather(context: Context, currentCity: CityInfo): List<WeatherDaliy>? {
        return suspendCancellableCoroutine { cont ->
            WeatherDataManager.getInstance(context).requestDailyWeather(
                false, LocaleHelper.decryptText(currentCity.city),
                WeatherUtils.WeatherDisplayKeys.DEFAULT_KEY,
                WeatherDailyCallback(cont)
            )
        }
    }

    /**
     * Same bridge as loadDailyWeather, here for hourly data and without the leading boolean
     * argument.
     */
    internal suspend fun loadHourlyWeather(context: Context, currentCity: CityInfo): List<WeatherHourly>? {
        return suspendCancellableCoroutine { cont ->
            WeatherDataManager.getInstance(context).requestHourlyWeather(
                LocaleHelper.decryptText(currentCity.city),
                WeatherUtils.WeatherDisplayKeys.DEFAULT_KEY,
                WeatherHourlyCallback(cont)
            )
        }
    }

    /**
     * Same bridge for the current conditions, without a display key.
     */
    internal suspend fun loadWeatherNow(context: Context, currentCity: CityInfo): WeatherNow? {
        return suspendCancellableCoroutine { cont ->
            WeatherDataManager.getInstance(context).requestWeatherNow(
                false, LocaleHelper.decryptText(currentCity.city),
                WeatherNowCallback(cont)
            )
        }
    }

    // --- QiFuTai ---

    fun loadQiFuTaiData(context: Context?) {
        doUILaunch {
            try {
                // The stored offer is the fallback. The loop below replaces it whenever a god was
                // offered to today.
                var lastOffer = BuddhaLastOfferStore.getLastOffer()
                val userBean = doIOAwait { userBuddhaBean(context) }
                val iconBean = doIOAwait { iconBean() }

                // A null user bean gives an empty list, so the loop below does nothing and the
                // stored offer is used.
                val list = userBean?.bean as List<UserGod>? ?: ArrayList()
                val buddhaMainIconBean = iconBean.bean as BuddhaMainIconBean?
                val centerBuddhaImgList = buddhaMainIconBean?.content

                // 按更新时间排序后，记录最近一次今日已供奉的神像
                val godVOS = QifuHelper.createOfferList(list, centerBuddhaImgList, null)
                    .sortedWith(compareBy { it.userGod?.update_time })

                // The list is sorted by ascending update_time, and compareBy puts null times
                // first. Each god offered to today overwrites and saves lastOffer, so the most
                // recently updated one is kept.
                for (godVO in godVOS) {
                    if (QifuHelper.isTodayOffered(godVO.userGod)) {
                        lastOffer = BuddhaLastOfferBean(
                            godVO.godId.toString(),
                            godVO.centerBuddhaImg,
                            godVO.godName,
                            godVO.godType,
                            godVO.userGod?.total_days,
                            godVO.userGod?.continue_days,
                            godVO.userGod?.update_time,
                            godVO.qfNum,
                            godVO.userGod?.create_time
                        )
                        BuddhaLastOfferStore.saveLastOffer(lastOffer!!)
                    }
                }

                // With no offer at all, the card shows zero days, an empty image and no name.
                val continueDay = lastOffer?.continueDay ?: 0
                val allOfferDay = lastOffer?.allOfferDay ?: 0
                val godImgUrl = lastOffer?.godImgUrl ?: ""
                val godName = lastOffer?.godName
                val updateTime = lastOffer?.updateTime ?: 0L

                // updateTime is in seconds and is multiplied by 1000 for Date. When it defaults to
                // 0, the date cannot match today, so the status is text2.
                val date = Date(updateTime * 1000)
                // Today and the offer time are compared as formatted date strings, so any time on
                // the same calendar day counts as offered today.
                val status = if (DateFormatter.today() == DateFormatter.formatDate(date)) {
                    Utils.getApp().getString(R.string.lingji_yuncheng_item_text3)
                } else {
                    Utils.getApp().getString(R.string.lingji_yuncheng_item_text2)
                }

                // A new item is built on every load, and the rank load below attaches it to
                // qiFuItem.
                mQFModel = QiFuTaiItem()
                mQFModel?.name = godName
                mQFModel?.day = continueDay
                mQFModel?.totalDay = allOfferDay
                mQFModel?.img = godImgUrl
                mQFModel?.status = status
                mQFModel?.fuDe = lastOffer?.qfNum ?: 0L

                // When createTime is null, the date is not set on the new item.
                lastOffer?.createTime?.let { createTime ->
                    mQFModel?.date = Date(createTime * 1000).formatDateLocale("yyyy年MM月dd日")
                }

                // Started only after mQFModel is complete, because the rank load reads that field
                // when it builds or updates qiFuItem.
                loadQiFuRankData()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    private fun loadQiFuRankData() {
        // is_user = 1 marks this entry as the current user's rank. It is built before the launch
        // and filled once both requests return.
        val userItemBean = BaseRank()
        userItemBean.is_user = 1

        doUILaunch {
            try {
                // The day and total rankings are fetched one after the other. A failure in either
                // skips the update.
                val dayModel = doIOAsync { dayRank() }.await()
                val totalModel = doIOAsync { totalRank() }.await()

                // When only one of the two responses has data, the fields from the other stay null
                // instead of being set to zero.
                if (dayModel.data == null && totalModel.data == null) {
                    userItemBean.user_num = 0
                    userItemBean.user_heart = 0
                    userItemBean.hearts = 0
                } else {
                    userItemBean.user_heart = dayModel.data?.user_rank?.fude
                    userItemBean.hearts = totalModel.data?.user_rank?.fude
                    userItemBean.user_num = totalModel.data?.user_rank?.ranking
                }

                // The first time, the item is added by rebuilding the list. Later loads change it
                // in place and refresh only that row.
                if (qiFuItem == null) {
                    qiFuItem = QiFuRankItem(mQFModel, userItemBean)
                    updateList()
                } else {
                    qiFuItem?.taiItem = mQFModel
                    qiFuItem?.rank = userItemBean
                    updateItem(qiFuItem!!)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    // --- Tasks ---

    fun finishTask(bean: TaskBean?, isVip: Int) {
        doUILaunch {
            // Success goes to CheckSuccessConsumer together with the task bean. The error branch
            // is empty, so a failed request changes nothing.
            val result = doIOResult { finishTaskRequest(bean, isVip) }
            result.onCheckSuccess {
                CheckSuccessConsumer(this@DailyOverviewVM, bean).accept(it)
            }?.onCheckError {
            }
        }
    }

    /**
     * The finish bean passes through unchanged to TaskListSuccessConsumer. loadFinishTaskList
     * calls this with null when its own request fails.
     */
    fun loadTaskList(bean: TaskFinishBean?) {
        doUILaunch {
            val result = doIOResult { taskListRequest() }
            result.onCheckSuccess { taskListBeans ->
                TaskListSuccessConsumer(this@DailyOverviewVM, bean).accept(taskListBeans)
            }?.onCheckError {
            }
        }
    }

    fun loadFinishTaskList() {
        // Logged-out users get no task data from this call.
        if (!UserManager.getInstance().isLogin()) return
        doUILaunch {
            val result = doIOResult { finishTaskListRequest() }
            result.onCheckSuccess {
                FinishTaskSuccessConsumer(this@DailyOverviewVM).accept(it)
            }?.onCheckError {
                // When fetching finished tasks fails, the plain task list is still loaded, with no
                // finish bean.
                loadTaskList(null)
            }
        }
    }

    // --- Helper methods ---

    private fun isReward(bean: TaskBean, rewardList: List<FinishReward>?): Boolean {
        // For a task with is_has_vip == 1, it counts as rewarded only when rewards with its sign
        // exist for both is_vip 1 and is_vip 0. For example, a single VIP reward gives false. Any
        // other task needs just one reward with a matching sign.
        val hasVip = bean.is_has_vip
        if (hasVip != null && hasVip == 1) {
            var isVip: Boolean? = null
            var notVip: Boolean? = null
            if (rewardList != null) {
                for (reward in rewardList) {
                    if (reward.mission_sign == bean.sign && reward.is_vip == 1) {
                        isVip = true
                    }
                    if (reward.mission_sign == bean.sign && reward.is_vip == 0) {
                        notVip = true
                    }
                    if (isVip == true && notVip == true) {
                        return true
                    }
                }
            }
            // A null reward list means no task counts as rewarded.
            return false
        } else {
            if (rewardList != null) {
                for (reward in rewardList) {
                    if (reward.mission_sign == bean.sign) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Builds four groups in order. First, unrewarded layout_type 1 tasks, in reverse input order.
     * Second, unrewarded done tasks of other layouts, in input order. Third, unrewarded undone
     * tasks of other layouts, in input order. Last, rewarded done tasks of any layout, in reverse
     * order. Rewarded tasks that are not done are dropped.
     */
    fun sortTasks(lists: List<TaskBean>?, rewardList: List<FinishReward>?): List<TaskBean> {
        val stickyList = ArrayList<TaskBean>()
        if (lists != null) {
            for (i in lists.indices) {
                if (lists[i].layout_type == 1 && !isReward(lists[i], rewardList)) {
                    stickyList.add(0, lists[i])
                }
            }
        }
        if (lists != null) {
            val insertionIndex = stickyList.size
            for (i in lists.indices.reversed()) {
                if (!isReward(lists[i], rewardList) &&
                    MissionManager.isMissionDone(lists[i].sign) &&
                    lists[i].layout_type != 1
                ) {
                    // The loop walks backwards but always inserts at the same index, so this group
                    // keeps the input order. For example, with input [A(type 1), B(done),
                    // C(undone), D(rewarded, done)], this step gives [A, B].
                    stickyList.add(insertionIndex, lists[i])
                }
            }
            val secondInsertionIndex = stickyList.size
            for (i in lists.indices.reversed()) {
                if (!isReward(lists[i], rewardList) &&
                    lists[i].layout_type != 1 &&
                    !MissionManager.isMissionDone(lists[i].sign)
                ) {
                    // Continuing the example, D is appended first, then C is inserted at index 2,
                    // which gives [A, B, C, D].
                    stickyList.add(secondInsertionIndex, lists[i])
                } else if (isReward(lists[i], rewardList) && MissionManager.isMissionDone(lists[i].sign)) {
                    stickyList.add(lists[i])
                }
            }
        }
        return stickyList
    }

    private fun getDefaultSubscribe(): List<SubscribedFestivalBean> {
        // Each enabled source adds up to four upcoming festivals from the current time. With both
        // fo and dao enabled, the QianQiu list is still added only once.
        val feastList = ArrayList<NewFeast>()
        val ctx = Utils.getApp()
        val fo = AlmanacPrefs.isHuangliFoEnabled(ctx)
        val dao = AlmanacPrefs.isHuangliDaoEnabled(ctx)
        val jieqi = AlmanacPrefs.isHuangliJieqiEnabled(ctx)

        if (fo || dao) {
            feastList.addAll(FestivalHelper.getQianQiuFeasts(Utils.getApp(), Calendar.getInstance(), 4))
        }
        if (jieqi) {
            feastList.addAll(FestivalHelper.getJieQiFeasts(Utils.getApp(), Calendar.getInstance(), 4))
        }
        // Sorting by calendar time puts the nearest festivals first before the cut to four. For
        // example, eight candidates from two sources become the four earliest.
        if (feastList.size > 1) {
            feastList.sortWith(compareBy { it.calendar })
        }

        return feastList.take(4).map { SubscribedFestivalBean(it) }
    }

    /** The next festivals of the calendar that the settings show (the list [requestFestivalList] starts from). */
    internal val defaultSubscribe: MutableList<SubscribedFestivalBean>
        get() = getDefaultSubscribe().toMutableList()

    /* The requests the steps above run, each written once in this package's request files. */
    private suspend fun fateResp(recordModel: com.talvavan.pay.model.RecordModel) = requestYunShi(recordModel)

    private suspend fun wuXingResp() = requestWuXing()

    private suspend fun userBuddhaBean(context: Context?) = fetchUserBuddhaBean(context)

    private suspend fun iconBean() = QiFuIconBeanRequest().load()

    private suspend fun dayRank() = QiFuDayRankRequest().load()

    private suspend fun totalRank() = QiFuTotalRankRequest().load()

    private suspend fun taskListRequest() = fetchTaskList()

    private suspend fun finishTaskListRequest() = FinishTaskListRequest().load()

    /**
     * A thin pass-through to the adapter, also called by loadQiFuRankData to refresh one row.
     */
    fun updateItem(obj: Any) {
        adapter.updateItem(obj)
    }

    fun updateList() {
        // Sections appear in a fixed order, and tags stay index-aligned with data. The garratix
        // item is always present and last.
        val data = ArrayList<Any>()
        val tags = ArrayList<String>()

        fateItem?.let { data.add(it); tags.add("运势") }
        taskItem?.let { data.add(it); tags.add("接福") }
        qiFuItem?.let { data.add(it); tags.add("祈福") }
        wuXingDressItem?.let { data.add(it); tags.add("穿衣") }
        weatherItem?.let { data.add(it); tags.add("天氣") }
        festivalItem?.let { data.add(it); tags.add("节日") }
        data.add(garraTixItem)
        tags.add("灵签")

        // Assigning value on a LiveData must happen on the main thread. The tabs are set before
        // the adapter rows are replaced, so both change in the same pass.
        tabs.value = tags
        adapter.resetNotify(data)
    }
}
