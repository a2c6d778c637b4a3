/*
 * Backs a compass screen. It turns a heading in degrees into sector labels and a readable
 * direction, and computes five day-dependent bearings from cached almanac data. It also loads
 * compass themes and ad blocks into LiveData. loadLuoPan restores the saved theme from KvStore,
 * fetches the theme list on an IO coroutine, then publishes the list and picks one entry into
 * pickerCompass. loadPageData starts alongside it without waiting. The label arrays load lazily
 * from resources on first use.
 */
package com.velviria.almanac.base.bean

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.repository.dto.model.AdBlockModel
import app.util3.KvStore
import java.lang.reflect.Type
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min

class LuoPanViewModel : LoadingViewModel() {

    val audiosLiveData = MutableLiveData<List<AudioSource>>()
    val luoPanLiveData = MutableLiveData<List<Compass>>()
    val buttonPageData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()

    /**
     * 方位
     */
    private val fangweiArray by lazy {
        ResourceHelper.getStringArray(R.array.alc_luopan_fangwei)
    }

    private val fangxiangArray by lazy {
        ResourceHelper.getStringArray(R.array.alc_luopan_fangxiang)
    }

    /**
     * Set by loadLuoPan to the fetched entry matching the saved theme's id, else the saved theme
     * itself, else the list's first entry; left unchanged when none exists.
     */
    val pickerCompass = MutableLiveData<Compass>()

    /**
     * Maps an index to the opposite one of eight, i.e. (index + 4) % 8, so 1 gives 5 and 6 gives
     * 2; any value outside 0..7 gives 4.
     */
    private fun getFangWei(index: Int): Int {
        var fangWei = 4
        when (index) {
            0 -> fangWei = 4
            1 -> fangWei = 5
            2 -> fangWei = 6
            3 -> fangWei = 7
            4 -> fangWei = 0
            5 -> fangWei = 1
            6 -> fangWei = 2
            7 -> fangWei = 3
            else -> {}
        }
        return fangWei
    }


    fun getFangWei(
        degree: Float,
    ): String {
        // Uses 24 sectors of 15 degrees centred on multiples of 15: 10 gives index 1 and 7.5 gives
        // 0, while 355 reaches 24 and negative headings go below 0, and both are reset to 0.
        var fangWeiIndex = ((degree - 7.5) / 15.0).toInt()
        // Any positive remainder moves to the next sector.
        if (((degree - 7.5) % 15.0) > 0) {
            fangWeiIndex += 1
        }
        if (fangWeiIndex > 23 || fangWeiIndex < 0) {
            fangWeiIndex = 0
        }
        return fangweiArray[fangWeiIndex]
    }

    /**
     * 获取方向
     */
    fun getDirection(
        rotation: Float,
    ): String {
        // Uses eight 45-degree sectors centred on multiples of 45: 100 gives (77.5 / 45).toInt() =
        // 1, which the remainder bumps to 2, while 350 reaches 8.
        var fangXiangIndex = ((rotation - 22.5).toFloat() / 45f).toInt()
        if (((rotation - 22.5).toFloat() % 45f) > 0) {
            fangXiangIndex += 1
        }
        // The angle text keeps at most two decimals, rounded half up.
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        val fangWeiDu =
            Utils.getContext().getString(R.string.alc_luopan_fangwei_jiaodu, decimalFormat.format(rotation))
        // An index past the last sector wraps to 0, and a negative index gives 0.
        return fangxiangArray[max(0, fangXiangIndex % 8)] + " " + fangWeiDu
    }

    /**
     * 获取方位顺序
     */
    fun getFangWeiArray(context: Context, calendar: Calendar): IntArray {
        // Holds five bearings in degrees, in the order xi, fu, cai, tai, yiMa; each direction
        // value is mirrored by getFangWei and then multiplied by 45, so a value of 2 becomes 6 and
        // then 270.
        val fangWeiArray = IntArray(5)
        val almanac = AlmanacHelper.getCachedAlmanacData(context, calendar)

        // The stem row is chosen by cyclicalDay % 10, and its entries 4, 3, 0 and 2 feed four
        // bearings; tai instead indexes DAY_CYCLE_DIRECTIONS by the full cyclicalDay.
        val shiGanIndex = HuangLiFactory.DAY_STEM_DIRECTIONS[almanac.cyclicalDay % 10]
        val xiIndex: Int = getFangWei(shiGanIndex[4])
        val fuIndex: Int =
            getFangWei(
                shiGanIndex[3]
            )
        val caiIndex: Int =
            getFangWei(
                shiGanIndex[0]
            )
        val mo1Day: Int =
            almanac.cyclicalDay
        val taiIndex: Int =
            getFangWei(
                HuangLiFactory.DAY_CYCLE_DIRECTIONS[mo1Day]
            )
        val yiMaIndex: Int =
            getFangWei(
                shiGanIndex[2]
            )
        fangWeiArray[0] = xiIndex * 45
        fangWeiArray[1] = fuIndex * 45
        fangWeiArray[2] = caiIndex * 45
        fangWeiArray[3] = taiIndex * 45
        fangWeiArray[4] = yiMaIndex * 45
        return fangWeiArray
    }

    /**
     * 加载罗盘
     */
    fun loadLuoPan() {
        var compass: Compass? = null
        val compassStr = KvStore.getString("COMPASS_THEME")
        // A missing or unparsable saved theme leaves compass null, so the selection falls back to
        // the first fetched entry.
        compass = if (compassStr.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson(compassStr, Compass::class.java)
            } catch (e: Exception) {
                null
            }
        }
        doUILaunch {
            val result = doIOResult {
                val request = ApiClient.getCompassRequest("1")
                // The blocking execute runs inside the IO block. The coroutine resumes with the
                // body, or with the response's exception, or with UnknownError when there is no
                // response or no exception.
                suspendCancellableCoroutine<CompassData> { continuation ->
                    val type: Type = object : TypeToken<CompassData>() {}.type
                    request.converter(JsonConverter<CompassData>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            result.onCheckSuccess {
                luoPanLiveData.value = it.data
                // get(0) throws on an empty list; that is caught, so the pick becomes null and
                // pickerCompass keeps its old value.
                val exitCompass = it.data?.firstOrNull { item -> item.id == compass?.id }
                    ?: if (null != compass) compass else try {
                        it.data?.get(0)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                if (exitCompass != null) pickerCompass.value = exitCompass
                loadingSuccess()
            }?.notifyError(pullErrorConsumer())
        }
        // Called right after the launch, so ad blocks load whatever the compass request's outcome.
        loadPageData()
    }


    fun showDialog(activity: FragmentActivity?) {
        if (activity == null)
            return
        SelteTorManager.showDialog(activity, getDefaultDialogConfig(activity, "huangli_luopan"))
    }

    private fun loadPageData() {
        // A null result is ignored. Otherwise the block flagged block_button_daoliu goes to
        // buttonPageData, with the last one winning if it repeats, and all others go to
        // pageListData in order.
        ApiClient.loadAdPage("222") {
            if (it == null) return@loadAdPage
            val list = mutableListOf<AdBlockModel>()
            for (model in it.data) {
                if (model.flag == "block_button_daoliu") {
                    buttonPageData.value = model
                } else {
                    list.add(model)
                }
            }
            pageListData.value = list
        }

    }
}
