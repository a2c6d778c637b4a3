/*
 * Backs a compass screen by holding, in LiveData, the almanac for a chosen date, the selected
 * direction, the list of compass themes with the current theme and its bitmap, and the ad blocks
 * for the page. init loads the almanac for a date and picks a direction, and it stores the name
 * that is used later as a fallback theme tag. loadCompassData fetches the themes, restores the
 * saved or named theme, and applies it through onCompassClick, which persists the choice and loads
 * its image. The getFangWei and getDirection helpers turn a sensor angle into a sector name from
 * the string resources.
 */
package com.velviria.almanac.almanac.luopan.vm

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.luopan.LuoPanBuyActivity
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.AudioSource
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import com.umeng.analytics.MobclickAgent
import com.bumptech.glide.Glide
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import app.nav.ModuleRouter
import app.util3.KvStore
import account.VipManager
import converter.JsonConverter
import http.HttpClient
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.repository.dto.model.AdBlockModel
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar

class CompassViewModel : LoadingViewModel() {

    /**
     * The dialog is kept with the context it was built for, so showDatePickerDialog can tell by
     * identity when to rebuild it.
     */
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mDatePickerContext: Context? = null

    val almanacData = MutableLiveData<AlmanacData>()
    val audiosLiveData = MutableLiveData<List<AudioSource>>()

    /**
     * compass theme data
     */
    val compassListData = MutableLiveData<List<Compass>>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()
    val floatingData = MutableLiveData<AdBlockModel>()

    /**
     * 当前的罗盘样式
     */
    val compassData = MutableLiveData<Compass>()

    /**
     * 当前的罗盘资源图
     */
    val compassBitmap = MutableLiveData<Bitmap>()

    /**
     * 当前选中的方位。
     */
    val directionData = MutableLiveData<DirectionType?>()

    /**
     * getFangWei(Float) indexes this array from 0 to 23, so the resource needs at least 24
     * entries. getDirintArray needs 8 in fangxiangArray.
     */
    private val directionArray: Array<String> by lazy {
        ResourceHelper.getStringArray(R.array.alc_luopan_fangwei)
    }
    private val fangxiangArray: Array<String> by lazy {
        ResourceHelper.getStringArray(R.array.alc_luopan_fangxiang)
    }

    /**
     * Set by init and used only when no compass is selected yet, as the tag to look for in the
     * fetched list.
     */
    private var compassName: String? = null

    /**
     * Adds 4 modulo 8 for inputs 0 to 7, and any other input gives 4. Example: 6 gives 2, which
     * the caller turns into 90°.
     */
    private fun getFangWei(index: Int): Int {
        return when (index.toInt()) {
            0 -> 4
            1 -> 5
            2 -> 6
            3 -> 7
            4 -> 0
            5 -> 1
            6 -> 2
            7 -> 3
            else -> 4
        }
    }

    /**
     * 获取页面数据
     */
    private fun loadPageData() {
        //获取页面广告数据
        ApiClient.loadAdPage("281") {
            // A null response leaves both the page list and the floating ad as they were.
            if (it == null) {
                return@loadAdPage
            }

            val result = mutableListOf<AdBlockModel>()
            // Blocks flagged "compass_floating" go to floatingData, and if there are several, the
            // last one wins. All other blocks keep their order in pageListData.
            it.data.forEach { adItem ->
                if (adItem.flag == "compass_floating") {
                    //悬浮窗广告
                    floatingData.value = adItem
                } else {
                    result.add(adItem)
                }
            }
            pageListData.value = result
        }
    }

    /**
     * 获取指定方位的描述
     */
    fun formatDirectionDesc(type: DirectionType?): String? {
        if (type == null) {
            return null
        }
        // Returns null until an almanac has been loaded. Each description string gets the same
        // direction field as both format arguments.
        val value = almanacData.value ?: return null
        return when (type) {
            DirectionType.Cai -> ResourceHelper.getString(
                R.string.almanac_cai_desc, value.caishenfwStr, value.caishenfwStr
            )
            DirectionType.Yin -> ResourceHelper.getString(
                R.string.almanac_yin_desc, value.yinguishenfwStr, value.yinguishenfwStr
            )
            DirectionType.Yang -> ResourceHelper.getString(
                R.string.almanac_yang_desc, value.guishenfwStr, value.guishenfwStr
            )
            DirectionType.Xi -> ResourceHelper.getString(
                R.string.almanac_xi_desc, value.xishenfwStr, value.xishenfwStr
            )
            DirectionType.Sheng -> ResourceHelper.getString(
                R.string.almanac_sheng_desc, value.shengmenfwStr, value.shengmenfwStr
            )
            else -> ""
        }
    }

    /**
     * 获取指定角度对应的方位名称
     */
    fun getFangWei(degree: Float): String {
        // Splits the circle into 24 sectors of 15° centred on multiples of 15°, offset by 7.5°. Any
        // positive remainder moves to the next index. Example: 20° gives 12.5/15
        // → 0, remainder 12.5 > 0, so index 1.
        var index = ((degree - 7.5) / 15).toInt()
        // Kotlin's % keeps the sign of the dividend, so below 7.5° the remainder is negative and
        // the index stays 0. Example: 5° gives 0.
        if ((degree - 7.5) % 15 > 0) {
            index += 1
        }
        // Readings from 352.5° upward reach index 24 and wrap to sector 0. 355° gives 23,
        // remainder 2.5, so index 24, which becomes 0.
        if (index > 23 || index < 0) {
            index = 0
        }
        return directionArray[index]
    }

    /**
     * @return 返回角度，针对运势罗盘的角度
     */
    fun getFangWei(huangli: HuangLi): IntArray {
        val array = IntArray(5)
        // The m table is indexed by the day's cyclical number modulo 10, while slot 3 uses the n
        // table indexed by the full number. Each result becomes a multiple of 45°.
        val size = HuangLiFactory.m[huangli.cyclicalDay % 10]
        // The five slots line up by index with the 0 to 4 values from
        // mappingDirectionForCompassIndex, for example slot 4 for Cai and slot 0 for Yin.
        array[0] = (getFangWei(size[4]) * 45)
        array[1] = (getFangWei(size[3]) * 45)
        array[2] = (getFangWei(size[0]) * 45)
        array[3] = (getFangWei(HuangLiFactory.n[huangli.cyclicalDay]) * 45)
        array[4] = (getFangWei(size[2]) * 45)

        return array
    }

    /**
     * 获取指定角度所在的在方向 [0~7]
     *
     * @param degree 角度
     */
    fun getDirection(degree: Float) = getDirintArray(degree).let {
        // Joins the 8-sector name, a space and the formatted angle. Example: 90° gives the name of
        // sector 2 followed by the resource string with "90".
        fangxiangArray[it[0]] + " " + it.getFormatIntArray(degree.toDouble())
    }

    /**
     * 获取指定角度所在的在方向 [0~7]
     *
     * @return [0] : 方向
     */
    private fun getDirintArray(degree: Float): IntArray {
        // Same scheme with 8 sectors of 45°, offset 22.5°. Example: 30° gives 7.5/45 → 0,
        // remainder 7.5 > 0, so index 1.
        val index = ((degree - 22.5f) / 45).toInt()
        val num = (degree - 22.5f) % 45
        // Below 22.5° the remainder is negative, so i stays at the truncated value. Example: 10°
        // gives 0.
        val i = if (num > 0) index + 1 else index
        // Readings from 337.5° upward reach 8 and wrap to 0: 350° gives 8, which becomes 0.
        return intArrayOf(if (i > 7) 0 else Math.max(0, i))
    }

    /**
     * @see getDirection
     */
    private fun IntArray.getFormatIntArray(degree: Double): String {
        // Formats with at most two decimals and rounds half up, so 12.5 prints as "12.5" and 90.0
        // as "90". The receiver array is not read.
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return Utils.getApp()
            .getString(R.string.alc_luopan_fangwei_jiaodu, decimalFormat.format(degree))
    }

    fun init(defalutDate: Long, checkType: Int, compassName: String?) {
        // Stored before loadCompassData runs, because it is only read there.
        this.compassName = compassName
        onCalendarPicker(defalutDate)
        // checkType is matched against enum ordinals, and any unmatched value selects Cai.
        directionData.value = when (checkType) {
            DirectionType.Yin.ordinal -> DirectionType.Yin
            DirectionType.Yang.ordinal -> DirectionType.Yang
            DirectionType.Xi.ordinal -> DirectionType.Xi
            DirectionType.Sheng.ordinal -> DirectionType.Sheng
            else -> DirectionType.Cai
        }
    }

    /**
     * 加载罗盘数据
     */
    fun loadCompassData() {
        doUILaunch {
            // Shows the loading state before the request, and the result handler switches it to
            // success.
            loading()
            //获取全部罗盘
            doIOResult {
                val url = ApiClient.getLuopanBaseUrl() + "/luopan/pic"
                val params = HttpParams().apply {
                    put("channel", "12")
                    put("type", "1")
                }
                val userToken = object : TypeToken<BaseBean<List<Compass>>>() {}.type

                // The request goes through OkGo with cache mode VALID_FOR_TODAY. A successful
                // response yields the body, and any other outcome throws, which is routed to
                // pullErrorConsumer.
                val cacheGet = HttpClient.get<BaseBean<List<Compass>>>(url)
                    .params(params)
                    .cacheMode(CacheMode.VALID_FOR_TODAY)
                    .cacheTime(2L)
                    .converter(JsonConverter<BaseBean<List<Compass>>>(userToken))
                    .adapt().execute()

                if (cacheGet != null && cacheGet.isSuccessful) {
                    cacheGet.body()
                } else {
                    // A null response has no error to rethrow, so UnknownError is thrown instead.
                    throw cacheGet?.error() ?: UnknownError()
                }
            }.handleResult(dataConsumer({
                // The list is published before a theme is chosen. An empty list leaves compassData
                // unchanged.
                compassListData.value = it
                loadingSuccess()
                if (it.isNotEmpty()) {
                    var tempCompass: Compass? = null
                    val localCompassJson: String? =
                        KvStore.getString("COMPASS_THEME")
                    if (!localCompassJson.isNullOrEmpty()) {
                        // A saved theme that cannot be parsed is ignored, and tempCompass stays
                        // null.
                        try {
                            tempCompass = Gson().fromJson(
                                localCompassJson,
                                object : TypeToken<Compass>() {}.type
                            )
                        } catch (ignore: Exception) {
                        }
                    }
                    // The tag of the theme already shown takes priority over the name passed to
                    // init.
                    var checkTag = compassData.value?.tag ?: compassName
                    for (item in it) {
                        // A tag match ends the search at once. Until then, an item with the saved
                        // theme's id replaces the parsed copy with the server's version.
                        if (checkTag == item.tag) {
                            tempCompass = item
                            break
                        }
                        if (tempCompass?.id == item.id) {
                            tempCompass = item
                        }
                    }

                    // Falls back to the first fetched theme when nothing matched or VipManager
                    // does not allow the match.
                    val compass: Compass =
                        if (tempCompass == null || !VipManager
                                .canUsePan(tempCompass!!.tag)
                        ) {
                            it[0]
                        } else {
                            tempCompass!!
                        }

                    // Passing true takes the persist-and-load branch. onCompassClick itself skips
                    // a theme equal to the current one.
                    onCompassClick(Utils.getApp(), compass, true)
                }
            }), pullErrorConsumer())
        }
        //获取页面数据
        loadPageData()
    }

    /**
     * 映射当前方位到罗盘的索引 [0~4]
     */
    fun mappingDirectionForCompassIndex(type: DirectionType): Int {
        return when (type) {
            DirectionType.Cai -> 4
            DirectionType.Yin -> 0
            DirectionType.Yang -> 1
            DirectionType.Xi -> 2
            DirectionType.Sheng -> 3
        }
    }

    /**
     * 根据选择的日期更新黄历数据
     */
    fun onCalendarPicker(defaultDate: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = defaultDate

        // Replaces the almanac with the cached data for that moment. This is also the callback
        // path used by the date picker.
        almanacData.value = AlmanacHelper.getCachedAlmanacData(Utils.getApp(), calendar)
    }

    /**
     * 选择方位，如果再点击一次，取消。
     */
    fun onChangeDirection(type: DirectionType) {
        // Choosing the selected direction again clears it to null, and formatDirectionDesc then
        // returns null.
        directionData.value = if (type == directionData.value) null else type
    }

    /**
     * 点击不同的罗盘样式
     */
    fun onCompassClick(context: Context, compass: Compass, compassVip: Boolean) {
        // Comparing with Compass equality avoids saving again and reloading the bitmap for the
        // same theme.
        if (compassData.value == compass) {
            return
        }
        // Without access, no state changes; the event is logged and the purchase screen opens
        // instead.
        if (compassVip) {
            // 保存当前选择的罗盘样式
            KvStore.putValue("COMPASS_THEME", compass.parcelableToJson())
            compassData.value = compass
            doUILaunch {
                doIOResult {
                    // Glide's submit().get() blocks until the image is ready, so it runs inside
                    // doIOResult. The bitmap is published only on success.
                    Glide.with(Utils.getApp())
                        .asBitmap()
                        .load(compass.img ?: "")
                        .submit()
                        .get()
                }.onCheckSuccess {
                    compassBitmap.value = it
                }
            }

        } else {
            MobclickAgent.onEvent(context, "v586_hl_luopan_detail_buy")
            val intent = Intent(context, LuoPanBuyActivity::class.java)
            context.startActivity(intent)
        }
    }

    fun showDatePickerDialog(context: Context) {
        // The dialog is reused while the same context is passed in, and rebuilt for a new
        // context.
        if (mDatePickerDialog == null || mDatePickerContext !== context) {
            mDatePickerContext = context
            mDatePickerDialog =
                DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        view: DatePickerView?,
                        year: Int,
                        month: Int,
                        day: Int,
                        hour: Int,
                        minute: Int,
                        second: Int,
                        city: String?
                    ) {
                        CalendarUtils.buildCalendar(year, month, day, hour, minute, second, city)?.let {
                            onCalendarPicker(it.timeInMillis)
                        }
                    }
                })
        }
        // Opens at the date of the loaded almanac, or at the current time when none is loaded.
        val solar = almanacData.value?.solar ?: Calendar.getInstance()
        mDatePickerDialog?.showAt(solar)
    }

    /**
     * 显示弹窗
     */
    fun showDialog(activity: FragmentActivity?) {
        // A null activity shows nothing.
        if (activity == null) {
            return
        }
        val selteTorConfig = getDefaultDialogConfig(activity, "huangli_luopan")
        SelteTorManager.showDialog(activity, selteTorConfig)
    }

    /**
     * 跳转至飞星盘页面
     */
    fun showFeiXingUI(context: Context) {
        // Throws if no almanac has been loaded, so init or onCalendarPicker must run first.
        val almanacData = almanacData.value!!
        ModuleRouter.openTimeline(context, almanacData.solar)
    }
}
