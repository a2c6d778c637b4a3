/*
 * Builds the ordered card list for an almanac page, hands it to a multi-type adapter, and fetches
 * the remote data that fills several of those cards. Card items are long-lived fields.
 * performInitList gathers them into dataItems, and notifyUpdateView merges them with page blocks
 * and the chosen mode, sorts them and resets the adapter on the main thread. initList debounces
 * these rebuilds so that a burst of calls produces one rebuild. Each network loader runs in
 * doIOResult and, on success, changes one card and refreshes only that card through updateItem or
 * adapter.updateItem. Picture data is kept in pictureData, and getHuangLiPicture reads it to
 * choose an image for a day.
 */
package com.velviria.almanac.almanac.mvvm

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import app.almanac.display.DateUtils
import app.festival.Scale
import app.util3.KvStore
import app.util3.PrefsUtils
import app.wuxing.WuXingColors
import account.RecordModelCache
import user.UserManager
import app.json.JsonHolder
import http.HttpClient
import network.executeRequest
import converter.JsonConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.talvavan.pay.http.HeaderBuilder as HeaderUtil
import com.velviria.almanac.util.res.GsonUtils as PayGsonUtils
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.FeixingCardHolder
import com.velviria.almanac.almanac.card.holder.HourseBinder
import com.velviria.almanac.almanac.card.holder.HuangLiParamsCardBinder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder
import com.velviria.almanac.almanac.card.holder.LuopanCardBinder
import com.velviria.almanac.almanac.card.holder.MaZuQianBinder
import com.velviria.almanac.almanac.card.holder.QifuCardBinder
import com.velviria.almanac.almanac.card.holder.QifuCardDelegate
import com.velviria.almanac.almanac.card.holder.ShiChenBinder
import com.velviria.almanac.almanac.card.holder.TodayYunshiHolder
import com.velviria.almanac.almanac.card.holder.WuXingDressBinder
import com.velviria.almanac.almanac.card.holder.ZeRiBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.HuangLiPicture
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.folklore.FolkloreData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.base.util.SuperNetManager as ApiRequests
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.dress.bean.WuXingResp
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.modelnterface.constant.ModelConstants
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.BuddhaLastOfferStore
import locale.widget.LocaleHelper
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class HuangLiViewModel : LoadingViewModel() {

    /**
     * initListPending and initListRunnable track the one delayed rebuild that may be queued, so
     * initList can cancel it before posting a new one.
     */
    private var initListPending = false
    private var initListRunnable: Runnable? = null
    /**
     * Bound to the main looper, so every debounced performInitList runs on the main thread.
     */
    private val listUpdateHandler = Handler(Looper.getMainLooper())

    val adapter: BaseMultiTypeAdapter by lazy { BaseMultiTypeAdapter() }

    /**
     * When non-null, notifyUpdateView inserts this at index 0, above every other entry.
     */
    private var almanacMode: AlmanacMode? = null
    /**
     * Replaced by a new dialog on each showDatePickerDialog call.
     */
    private var mDatePickerDialog: DatePickerDialog? = null

    // 黄历图片数据
    var pictureData: MutableLiveData<List<HuangLiPicture>> = MutableLiveData()
    /**
     * Stays null until loadPageData receives a non-empty block list; while null, performInitList
     * leaves this card out.
     */
    private var qifuItem: QifuCardBinder.QifuCardItem? = null
    /**
     * Holds the page blocks whose flag matched no known case; notifyUpdateView filters them by
     * qifu_enable and puts them above the sorted cards.
     */
    private val pageSourceList: MutableList<AdBlockModel> by lazy { mutableListOf<AdBlockModel>() }

    /**
     * These lazy items are each created once and reused, so data set on them by loaders survives
     * later rebuilds of the list.
     */
    private val huangliItem by lazy { HuangLiParamsCardBinder.ParamsItem(null, 1f) }
    private val qifuTaiItem by lazy { QifuCardDelegate.QifuCardItem(null, 2f) }
    private val qifuTaiModel by lazy { QifuCardDelegate.QifuTaiItem() }
    /**
     * When null, the card is left out of the list; requestDayYunShi creates it again and schedules
     * a rebuild.
     */
    var fateItem: TodayYunshiHolder.TodayYunshiItem? = TodayYunshiHolder.TodayYunshiItem(null, 3f)
    private val hourseItem by lazy { HourseBinder.Item(null, 5f) }
    private val maZuQianItem by lazy { MaZuQianBinder.Item(6f) }
    private val luopanItem by lazy { LuopanCardBinder.LuopanCardItem(null, 7f) }
    private val feixingItem by lazy { FeixingCardHolder.FeixingCardItem(null, 8f) }
    private val luckpicItem by lazy { LuckPictureViewBinder.LuckPictureItem(9f) }
    private val zeRiItem by lazy { ZeRiBinder.ZeriItem(10f) }
    private val wuXingDressItem by lazy { WuXingDressBinder.WuXingItem(null, 4f) }
    private val shichenItem by lazy { ShiChenBinder.Item(null, null, null, 12f) }

    /**
     * Cleared and refilled on every performInitList.
     */
    private val dataItems: MutableList<Any> = mutableListOf()
    /**
     * Merged with dataItems before sorting, so its entries take part in the weight order.
     */
    private val advertList: MutableList<Any> = mutableListOf()

    // 记录当前的选择时间
    private var selectCalendar: Calendar = Calendar.getInstance()

    /**
     * Shows cached pictures first and then always starts the network load, which replaces
     * pictureData on success. An empty key or JSON that fails to parse leaves the value null.
     */
    private fun initCacheHuangLiPicture() {
        val huangLiPictureJson = PrefsUtils.getString(Utils.getApp(), "KEY_HUANGLI_PICTURE")
        pictureData.value = if (huangLiPictureJson.isNullOrEmpty()) {
            null
        } else try {
            Gson().fromJson<List<HuangLiPicture>>(huangLiPictureJson, object : TypeToken<List<HuangLiPicture>>() {}.type)
        } catch (e: Exception) {
            null
        }
        loadHuangLiPicture()
    }

    /**
     * Only fills qifuTaiModel. Callers must refresh the card themselves, which performInitList and
     * onUpdateQiFu do afterwards.
     */
    private fun initQifuTaiData() {
        UserManager.getInstance().refresh()
        val buddhaLastOfferBean = BuddhaLastOfferStore.getLastOffer()

        // 累计天数
        val continueDay = buddhaLastOfferBean?.continueDay ?: 0
        // Both counts default to 0 when no offer is stored and are formatted into the day string
        // in the order allDay, continueDay.
        val allDay = buddhaLastOfferBean?.allOfferDay ?: 0
        //内容
        val content: String
        val godType = buddhaLastOfferBean?.godType
        // A blank or missing godType falls back to a second fixed string, so content is never just
        // the prefix.
        content = if (!godType.isNullOrBlank()) {
            Utils.getApp().getString(R.string.lingji_qifu_daxian_work) + godType
        } else {
            Utils.getApp().getString(R.string.lingji_qifu_daxian_work) + Utils.getApp().getString(R.string.qifu_daxian_work_02)
        }

        //imgUrl
        val imgUrl = buddhaLastOfferBean?.godImgUrl ?: ""
        "imgUrl $imgUrl"
        //名字
        val name = "【${buddhaLastOfferBean?.godName.let { if (it.isNullOrBlank()) Utils.getApp().getString(R.string.qifu_daxian_name_02) else it }}】"

        //状态
        val status = Date((buddhaLastOfferBean?.updateTime ?: 0L) * 1000).run {
            // updateTime is multiplied by 1000, which treats it as seconds. With no record the
            // time is 0, the epoch, which never matches today, so the status takes the second
            // string.
            if (DateFormatter.today() == DateFormatter.format(this)) Utils.getApp().getString(R.string.lingji_yuncheng_item_text3) else Utils.getApp().getString(R.string.lingji_yuncheng_item_text2)
        }

        qifuTaiModel.name = name
        qifuTaiModel.day = Utils.getApp().getString(R.string.lingji_qifu_consecrate_prompt, allDay, continueDay)
        qifuTaiModel.content = content
        qifuTaiModel.img = imgUrl
        qifuTaiModel.status = status
    }

    /**
     * Changes or inserts a single card without rebuilding the whole list.
     */
    fun updateItem(item: Scale) {
        adapter.addOrUpdate(item)
    }

    /**
     * Returns true on the first festival whose id matches; a null festivalList gives false.
     */
    private fun isLevel1Festival(data: AlmanacData, festivalId: Int): Boolean {
        data.festivalList?.forEach {
            if (it.id == festivalId) {
                return true
            }
        }
        return false
    }

    /**
     * Fetches data for shichenItem. A null or unsuccessful response is thrown as an error, so only
     * a successful body reaches the success consumer.
     */
    private fun loadFolkloreShiChen() {
        doUILaunch {
            doIOResult {
                val params = HttpParams().apply {
                    put("encryption", "no")
                }
                HttpClient.get<BaseBean<FolkloreData>>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/algorithm/omen/hour").apply {
                    params(params)
                    cacheMode(CacheMode.VALID_FOR_TODAY)
                    cacheTime(2)
                    converter(JsonConverter<BaseBean<FolkloreData>>(object : TypeToken<BaseBean<FolkloreData>>() {}.type))
                }.adapt().execute().let { response ->
                    if (response != null && response.isSuccessful()) {
                        response.body()
                    } else {
                        // When the response carries no error of its own, UnknownError is thrown
                        // instead, so the failure is never dropped silently.
                        throw response?.error() ?: UnknownError()
                    }
                }
            }.apply {
                // Only success is handled here; the card keeps its old data on failure.
                catchSuccess(dataConsumer<FolkloreData> {
                    shichenItem.folkloreData = it
                    updateItem(shichenItem)
                })
            }
        }
    }

    /**
     * Does nothing when the festival-image preference is off, which matches the private
     * getHuangLiPicture returning null in that case.
     */
    private fun loadHuangLiPicture() {
        if (AlmanacPrefs.isHlFestivalImgEnabled(Utils.getApp()).not()) return
        doUILaunch {
            doIOResult {
                val regionCode = LocaleHelper.getCountryName(LocaleHelper.localeStyle)
                val path = ModelConstants.HUANGLI_PICTURE_PATH
                val params = HttpParams().apply {
                    // The region parameter is sent only when a non-blank country name is
                    // available.
                    if (regionCode.isNullOrBlank().not()) put("region", regionCode)
                }
                // The request is signed for this host, method and path, and the common headers are
                // then added on top.
                val headers = HeaderUtil.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), path).apply {
                    put(ApiClient.getCommonHeaders())
                }

                HttpClient.get<BaseBean<List<HuangLiPicture>>>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}$path").apply {
                    params(params)
                    headers(headers)
                    converter(JsonConverter<BaseBean<List<HuangLiPicture>>>(object : TypeToken<BaseBean<List<HuangLiPicture>>>() {}.type))
                }.adapt().execute().let { response ->
                    if (response != null && response.isSuccessful()) {
                        response.body()
                    } else {
                        throw response?.error() ?: UnknownError()
                    }
                }
            }.apply {
                // Failures are handled with toasts disabled; on success, the whole list in
                // pictureData is replaced.
                handleResult(this, dataConsumer<List<HuangLiPicture>> {
                    pictureData.value = it
                }, errorConsumer(toastEnable = false))
            }
        }
    }

    /**
     * Shows loading before the request. On success it stores the returned colours, fills
     * wuXingDressItem and refreshes that card; failures go to pullErrorConsumer.
     */
    private fun loadWuXingData() {
        doUILaunch {
            loading()
            doIOResult {
                val calendar = Calendar.getInstance()
                // The current time, down to the minute, is sent as yunshi_time.
                val yunshiTime: String = calendar.formatCalendar("yyyyMMddHHmm")
                val headers = HeaderUtil.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bazi/huangli")
                val params = HttpParams()
                params.put("yunshi_time", yunshiTime)
                params.put("optional_list", "7")
                val request =
                        HttpClient.get<String>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/algorithm/v2/bazi/huangli")
                val body = request.executeRequest(params, headers, 1)
                // The response is a JSON object whose data field is an encrypted string. A body
                // that is not an object, or one with no data field, throws here before decryption.
                val jsonElement: JsonElement = JsonParser().parse(body).asJsonObject.get("data")
                val decryptData = StringExt.decryptData(jsonElement.asString)
                val wuxing = GsonUtils.fromJson<WuXingResp>(decryptData, object : TypeToken<WuXingResp>() {}.type)
                wuxing
            }.catchSuccess(Consumer<WuXingResp> {
                WuXingColors.saveColorLists(it.color)
                wuXingDressItem.setResp(it)
                updateItem(wuXingDressItem)
            })?.notifyError(pullErrorConsumer())
        }
    }

    /**
     * Final order: almanacMode, then the page blocks that have qifu enabled, then dataItems and
     * advertList sorted by SortComparator. For example, cards with values 1, 2 and 3 plus an ad of
     * sort 2 come out as 1, the ad at 1.9, 2, 3.
     */
    private fun notifyUpdateView() {
        val items = mutableListOf<Any>()
        items.addAll(dataItems)

        // 添加广告和自定义内容，按权重排序
        items.addAll(advertList)
        // With zero or one item there is nothing to order.
        if (items.size > 1) {
            items.sortWith(SortComparator())
        }

        // 添加开启了祈福的页面资源位
        val adQifuBlocks = mutableListOf<AdBlockModel>().apply {
            pageSourceList.forEach { block ->
                var qifuEnable: Boolean? = null

                block.apply {
                    // Ensures each block has a JsonHolder, so the parsed extend JSON can be cached
                    // on the block and reused on later rebuilds.
                    if (json == null) {
                        json = JsonHolder()
                    }
                }

                block.json?.let { json ->
                    block.extend?.let { extend ->
                        if (!TextUtils.isEmpty(extend)) {
                            try {
                                // extend is parsed only on the first pass; later calls reuse
                                // json.data.
                                if (json.data == null) {
                                    json.data = JSONObject(extend)
                                }
                                json.data?.let { data ->
                                    qifuEnable = data.opt("qifu_enable") as Boolean?
                                }
                            } catch (ex: Exception) {
                                "${ex.message}"
                            }
                        }
                    }
                }

                // Only an explicit false drops a block. A null value, from a missing extend, a
                // missing key or a parse failure, keeps it.
                if (qifuEnable ?: true) {
                    add(block)
                }
            }
        }
        // Inserting the whole list at index 0 keeps the blocks in their pageSourceList order,
        // ahead of the sorted cards.
        items.addAll(0, adQifuBlocks)

        // 添加模式的内容
        almanacMode?.let {
            items.add(0, it)
        }

        // Posting keeps adapter.resetNotify on the main thread whatever thread called this, and
        // defers it past the current message.
        Handler(Looper.getMainLooper()).post {
            adapter.resetNotify(items)
        }
    }

    // 刷新祈福台卡片
    fun onUpdateQiFu() {
        initQifuTaiData()
        updateItem(qifuTaiItem)
    }

    fun showDatePickerDialog(
        context: Context,
        onDatePicker: ((Calendar) -> Unit)
    ) {
        // The dialog and its listener are built on each call, so they use the current context and
        // onDatePicker.
        run {
            mDatePickerDialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePickerView?,
                    year: Int,
                    month: Int,
                    day: Int,
                    hour: Int,
                    minute: Int,
                    second: Int,
                    dateType: String?
                ) {
                    // buildCalendar may return null; then neither the stored date nor the caller's
                    // callback is touched.
                    val build = CalendarUtils.buildCalendar(year, month, day, hour, minute, second, dateType)
                    build?.let {
                        // The date is stored before the callback runs, so the next
                        // showDatePickerDialog opens at the picked date.
                        onUpdateCalendar(it)
                        onDatePicker.invoke(it)
                    }
                }
            })
        }
        // Opens at the last date stored by onUpdateCalendar, or at the ViewModel's creation time
        // if no date has been stored.
        mDatePickerDialog?.showAt(selectCalendar)
    }

    /**
     * A sample record gets a fresh empty fortune card at once. Any other record drops the card,
     * rebuilds without it, and relies on requestDayYunShi to create it again and rebuild on
     * success.
     */
    fun onArchivesChange(archives: RecordModel) {
        if (RecordModelCache.isSampleRecord(archives)) {
            // 1. 默认档案：重置运势卡片
            fateItem = null
            fateItem = TodayYunshiHolder.TodayYunshiItem(null, 3f)
            initList()
        } else {
            // 2. 修改为其他档案
            fateItem = null
            initList()
            requestDayYunShi(archives, fromCacheCheck = false)
        }
    }

    /**
     * Rebuilds at once from the current dataItems, without the initList delay.
     */
    fun onPickerMode(mode: AlmanacMode) {
        this.almanacMode = mode
        notifyUpdateView()
    }

    /**
     * Only stores the date; no list rebuild follows.
     */
    fun onUpdateCalendar(calendar: Calendar) {
        this.selectCalendar = calendar
    }

    /**
     * Debounces rebuilds by 50 ms. Three calls 20 ms apart remove the first two runnables, so
     * performInitList runs once, 50 ms after the third call.
     */
    fun initList() {
        // 取消之前延迟的任务（如果存在）
        if (initListPending) {
            initListRunnable?.let {
                listUpdateHandler.removeCallbacks(it)
            }
        }
        initListPending = true
        initListRunnable = Runnable {
            // Cleared before the rebuild runs, so an initList call made during or after it
            // schedules a fresh one instead of cancelling a finished one.
            initListPending = false
            performInitList()
        }
        listUpdateHandler.postDelayed(initListRunnable!!, 50)
    }

    /**
     * Uses almanac data for the current moment, not selectCalendar. The order of adds here does
     * not set the display order, because notifyUpdateView sorts the list.
     */
    private fun performInitList() {
        // 当前时间的黄历数据
        val data = AlmanacHelper.getCachedAlmanacData(Utils.getApp(), Calendar.getInstance())

        //奇福台
        initQifuTaiData()

        // 拼接内容
        dataItems.clear()

        // 参数数据
        dataItems.add(huangliItem.withData(data))
        // qifuTaiItem takes the same qifuTaiModel object that initQifuTaiData just filled.
        dataItems.add(qifuTaiItem.withData(qifuTaiModel))
        fateItem?.let { dataItems.add(it) }
        //穿衣风格
        dataItems.add(wuXingDressItem)
        // 宜忌方位
        dataItems.add(hourseItem.withData(data))
        // 马祖签
        dataItems.add(maZuQianItem)
        // 罗盘
        dataItems.add(luopanItem.withData(data))
        // 今日飞星
        dataItems.add(feixingItem.withAlmanacData(data))
        // 黄历壁纸
        dataItems.add(luckpicItem)
        // 择日
        dataItems.add(zeRiItem)
        // 奇福
        qifuItem?.let { dataItems.add(it) }
        // 今日时辰
        dataItems.add(shichenItem.withData(data))

        // 刷新数据
        notifyUpdateView()
    }

    /**
     * A solar term takes priority. With jieqi 5 the id is 3, so 333 is looked up; with jieqi 0 the
     * id is -2, which is negative, so 22 is used and 352 is looked up. The result is returned
     * directly, even when null, so festivals are not tried for term days.
     */
    fun getHuangLiPicture(data: AlmanacData): HuangLiPicture? {
        if (data.jieqi != -1) {
            val jieQiId = (data.jieqi - 2).takeIf { it >= 0 } ?: data.jieqi + 22
            return getHuangLiPicture(330 + jieQiId, data)
        }

        // Festivals are tried in list order, and the first one whose result has a file_url or
        // image_url is returned.
        data.festivalList?.forEach {// 可能有多个节日，取第一个有图片的
            val huangLiPicture = getHuangLiPicture(it.id, data)
            if (!huangLiPicture?.image_url.isNullOrEmpty() || !huangLiPicture?.file_url.isNullOrEmpty()) {
                return huangLiPicture
            }
        }

        // Id -1 matches no map_id, so this finds only a picture whose time falls on the same day.
        return getHuangLiPicture(-1, data)
    }

    // 获取节气黄历图片
    private fun getHuangLiPicture(
        id: Int,
        data: AlmanacData
    ): HuangLiPicture? {
        // Returns null when the preference is off or no pictures are loaded.
        if (AlmanacPrefs.isHlFestivalImgEnabled(Utils.getApp()).not()) return null
        // For each picture, the date match is tested before the id match, so the first picture in
        // list order that matches either way is returned.
        pictureData.value?.forEach {
            // 优先拿选择日期的图片
            val calendar = Calendar.getInstance()
            // time holds seconds as a string and is scaled to milliseconds before convertToGmt8;
            // an empty or null time becomes 0.
            calendar.timeInMillis = if ((it.time?.isEmpty() ?: true)) 0 else DateUtils.convertToGmt8(1000 * it.time!!.toLong())
            if (DateUtils.isSameDay(data.solar, calendar)) {
                //有一个属性是file_url为空时，直接显示有值的图片就可以了
                if (!it.file_url.isNullOrEmpty() || !it.image_url.isNullOrBlank())
                    return it
            }

            // 按 id 匹配的图片
            if (id != -1 && id.toString() == it.map_id) {
                // An id match whose file_url is empty and whose image_url is blank never yields
                // this picture; the loop moves on to the next one.
                if (it.file_url.isNullOrEmpty() && it.image_url.isNullOrBlank()) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = if ((it.time?.isEmpty() ?: true)) 0 else DateUtils.convertToGmt8(1000 * it.time!!.toLong())
                    if (DateUtils.isSameDay(data.solar, calendar)) {
                        if (!it.file_url.isNullOrEmpty() || !it.image_url.isNullOrBlank())
                            return it
                    }
                    return@forEach
                }
                //有一个属性是file_url为空时，直接显示有值的图片就可以了
                if (!it.file_url.isNullOrEmpty() || !it.image_url.isNullOrBlank())
                    return it
            }
        }

        // 其他日期图片不显示
        return null
    }

    /**
     * Starts three independent coroutines, so the order in which their results arrive is not
     * fixed.
     */
    fun loadData(context: AppCompatActivity) {
        initCacheHuangLiPicture()
        loadWuXingData()
        loadFolkloreShiChen()
    }

    /**
     * 加载黄历页的banner信息
     */
    fun loadPageData(onTitleIconChange: (AdBlockModel) -> Unit) {
        val pageSourceList = this.pageSourceList
        // Null or empty page data leaves qifuItem, pageSourceList and the list unchanged.
        ApiClient.loadAdPage("231") { adData ->
            adData?.data?.let { data ->
                if (data.isNotEmpty()) {
                    // Collects blocks whose flag matched no case; they become the new
                    // pageSourceList.
                    val removeItems = mutableListOf<AdBlockModel>()
                    // 奇福
                    qifuItem = QifuCardBinder.QifuCardItem(11f)

                    // Each response creates a new qifuItem, so banner and image blocks from an
                    // earlier response are dropped.
                    data.forEach {
                        when (it.flag) {
                            "kaiyun_banner" -> qifuItem?.bannerBlock = it
                            "kaiyun_image" -> qifuItem?.imageBlock = it
                            "title_left_icon" -> {
                                onTitleIconChange(it)
                            }
                            else -> removeItems.add(it)
                        }
                    }

                    // 开始刷新数据
                    pageSourceList.clear()
                    pageSourceList.addAll(removeItems)
                    initList()
                }
            }
        }
    }

    /**
     * Weight is Scale.value for cards and AdBlockModel.sort minus 0.1 for blocks, so a block with
     * sort 3 (2.9) sorts just ahead of a card valued 3. Anything else weighs Int.MAX_VALUE and
     * goes last.
     */
    class SortComparator : Comparator<Any> {
        override fun compare(o1: Any?, o2: Any?): Int {
            val weight1 = if (o1 is Scale) o1.value else if (o1 is AdBlockModel) o1.sort - 0.1f else Int.MAX_VALUE.toFloat()
            val weight2 = if (o2 is Scale) o2.value else if (o2 is AdBlockModel) o2.sort - 0.1f else Int.MAX_VALUE.toFloat()
            return weight1.compareTo(weight2)
        }
    }

    /**
     * Reads or fetches today's fortune data for the record. Results are cached under a key with
     * the record id and the day, for example day_yunshi_7_ followed by today's yyyyMMdd; a null
     * record puts null in the key.
     */
    private fun requestDayYunShi(record: RecordModel?, fromCacheCheck: Boolean = true) {
        doUILaunch {
            doIOResult {
                val headers = HeaderUtil.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/meiriyiwen/newyunshi")
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams()
                params.put("optionalList", -1)
                params.put("name", record?.name)
                params.put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
                // Sends 1 only when isMale is true; a null record or false sends 0.
                params.put("gender", if (record?.isMale == true) 1 else 0)
                params.put("mmc_lang", ApiRequests.getLanguageCode())

                val today = Calendar.getInstance()
                val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
                val todayCachedCacheKey = "day_yunshi_${record?.id}_${today.formatCalendarDate("yyyyMMdd")}"
                val yesterdayCachedCacheKey = "day_yunshi_${record?.id}_${yesterday.formatCalendarDate("yyyyMMdd")}"

                // 直接删除昨日的缓存数据
                KvStore.remove(yesterdayCachedCacheKey)
                // 先看缓存数据
                val cachedDataJson = KvStore.getString(todayCachedCacheKey)
                // A cached hit returns without any request, and the success consumer below runs
                // just as it does for fresh data.
                if (cachedDataJson?.isNotEmpty() == true) {
                    return@doIOResult PayGsonUtils.fromJson<YunShiData>(cachedDataJson, object : TypeToken<YunShiData>() {}.type)
                }

                val request = HttpClient.get<String>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/algorithm/meiriyiwen/newyunshi")
                val body = request.executeRequest(params, headers, 2)
                val jsonElement: JsonElement = JsonParser().parse(body).asJsonObject.get("data")
                val decryptData = StringExt.decryptData(jsonElement.asString)
                // 缓存今天的数据
                KvStore.putValue(todayCachedCacheKey, decryptData)
                return@doIOResult PayGsonUtils.fromJson<YunShiData>(decryptData, object : TypeToken<YunShiData>() {}.type)
            }.catchSuccess(Consumer<YunShiData> { data ->
                if (fateItem == null) {
                    fateItem = TodayYunshiHolder.TodayYunshiItem(null, 3f).apply {
                        this.data = data.today
                    }.also {
                        initList()
                    }
                } else {
                    fateItem?.let {
                        it.data = data.today
                        adapter.updateItem(it)
                    }
                }
            })
        }
    }
}
