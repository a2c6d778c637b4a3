/*
 * Keeps a list of almanac days shown side by side for comparison. On creation it restores the list
 * from a JSON array in KvStore and falls back to today and tomorrow if restoring throws; onCleared
 * writes the list back to the same key. Dates picked in the dialog pass a same-day duplicate check
 * and become CompareItem objects whose display strings are computed once at construction. Each
 * text field's "Same" flag is set when it equals that field on another item, and delete recomputes
 * the flags. sortDate orders pinned items before unpinned ones and publishes the result to
 * compareData.
 */
package com.velviria.almanac.almanac.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.almanac.datepicker.DatePickerDialog
import app.almanac.display.DateUtils
import app.util3.KvStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.expansion.endOfDay
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getFeixingDescriptions
import com.velviria.almanac.expansion.getFeixingHuLu
import com.velviria.almanac.expansion.getJiDescription
import com.velviria.almanac.expansion.getJiShenList
import com.velviria.almanac.expansion.getJinFuJing
import com.velviria.almanac.expansion.getLiuYao
import com.velviria.almanac.expansion.getNaYinWuXing
import com.velviria.almanac.expansion.getTaiShen
import com.velviria.almanac.expansion.getWuHou
import com.velviria.almanac.expansion.getYiDescription
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.ArrayList
import java.util.Calendar

/**
 * 黄历比较
 */
class AlmanacCompareVm : LoadingViewModel() {
  /**
   * Observed list of items; sortDate publishes a fresh ArrayList, while delete edits the current
   * list in place and assigns the same instance again.
   */
  val compareData = MutableLiveData<MutableList<CompareItem>>()
  /**
   * Set by loadPageData to the ad entry flagged "title_right_icon".
   */
  val titleIconObserver = MutableLiveData<AdBlockModel>()

  /**
   * Read only by CompareItem.ganZhiAnalysis, which is one reason CompareItem is an inner class.
   */
  private val mLunarDataFactory = LunarDataFactory(Utils.getContext())
  /**
   * onCleared writes under this key and init reads it; each entry holds date millis, pinnedTime
   * and createTime.
   */
  private val KEY_CACHE = "COMPARE_DATE_CACHE"

  init {
    // Any failure while parsing, casting or rebuilding an entry ends in the catch branch,
    // including a null from getFullData caught by the !! on the same path.
    val tmp = KvStore.getString(KEY_CACHE)
    val newList = ArrayList<CompareItem>()
    try {
      (JsonParser.parseString(tmp) as JsonArray).forEach {
        val date = Calendar.getInstance()
        // Only the day's millis is stored, so all almanac text is recomputed from AlmanacHelper on
        // every restore.
        date.timeInMillis = it.asJsonObject["date"].asLong
        val data = AlmanacHelper.getFullData(Utils.getContext(), date)!!
        val pinned = it.asJsonObject["pinnedTime"].asLong
        val createTime = it.asJsonObject["createTime"].asLong
        newList.add(CompareItem(data, pinned, createTime))
      }
    } catch (e: Throwable) {
      // Entries rebuilt before the failure are dropped, so a cache that is only partly bad is
      // replaced entirely by the two defaults.
      newList.clear()

      val today = Calendar.getInstance().endOfDay()
      val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
      tomorrow.endOfDay()
      // The default items keep pinnedTime 0 and take the current time as createTime, so they sort
      // in insertion order.
      newList.add(CompareItem(AlmanacHelper.getFullData(Utils.getContext(), today)))
      newList.add(CompareItem(AlmanacHelper.getFullData(Utils.getContext(), tomorrow)))
    }

    // Besides sorting, this is what first assigns compareData, which delete later relies on with
    // its !!.
    sortDate(newList)
  }

  /**
   * 添加需要对比的日历時間
   */
  private fun addToCompare(calendar: Calendar) {
    // When nothing is published yet, an empty list is used, and sortDate then publishes a copy of
    // it.
    val list = compareData.value ?: arrayListOf()

    list.forEach {
      // 如果和已经存在重复，则直接拦截
      if (DateUtils.isSameDay(it.almanacData.solar, calendar)) {
        showAppToast("当前日期已在对比列表内")
        return
      }
    }


    val item = CompareItem(AlmanacHelper.getFullData(Utils.getContext(), calendar)!!)
    // Matches are flagged on both sides, and flags are only ever switched on here; for example,
    // with A and B in the list and a new C whose wuHou equals A's, A and C get wuHouSame and B is
    // left unchanged.
    list.forEach {
      if (item.festival == it.festival) {
        item.festivalSame = true
        it.festivalSame = true
      }
      if (item.solarTerm == it.solarTerm) {
        item.solarTermSame = true
        it.solarTermSame = true
      }
      if (item.wuXing == it.wuXing) {
        item.wuXingSame = true
        it.wuXingSame = true
      }
      if (item.summary == it.summary) {
        item.summarySame = true
        it.summarySame = true
      }
      if (item.ganZhiAnalysis == it.ganZhiAnalysis) {
        item.ganZhiAnalysisSame = true
        it.ganZhiAnalysisSame = true
      }
      if (item.goodBad == it.goodBad) {
        item.goodBadSame = true
        it.goodBadSame = true
      }
      if (item.wuHou == it.wuHou) {
        item.wuHouSame = true
        it.wuHouSame = true
      }
      if (item.harmonyZodiac == it.harmonyZodiac) {
        item.harmonySame = true
        it.harmonySame = true
      }
      if (item.conflicts == it.conflicts) {
        item.conflictsSame = true
        it.conflictsSame = true
      }
      if (item.pengZuLabel == it.pengZuLabel) {
        item.pengZuSame = true
        it.pengZuSame = true
      }
      if (item.luckyDirections == it.luckyDirections) {
        item.luckyDirectionsSame = true
        it.luckyDirectionsSame = true
      }
      if (item.shiChen == it.shiChen) {
        item.shiChenSame = true
        it.shiChenSame = true
      }
    }
    list.add(item)

    sortDate(list)
  }

  /**
   * 排序日期
   */
  private fun sortDate(list: List<CompareItem>) {
    // Both pinned sorts the later pinnedTime first, both unpinned sorts the earlier createTime
    // first, and a mixed pair puts the pinned one first; A pinned at 200, B pinned at 100 and C
    // unpinned come out A, B, C.
    val result = list.sortedWith { o1, o2 ->
      val compare = if (o1.pinnedTime != 0L && o2.pinnedTime != 0L) {
        o1.pinnedTime > o2.pinnedTime
      } else if (o1.pinnedTime == 0L && o2.pinnedTime == 0L) {
        // 取消时，保持原来的位置
        o1.createTime <= o2.createTime
      } else o1.pinnedTime != 0L     // 如果该数据被置顶过，则优先显示在前
      if (compare) {
        -1
      } else {
        1
      }
    }

    // The copy means later mutations by addToCompare and delete act on this published instance.
    val rList = arrayListOf<CompareItem>()
    rList.addAll(result)
    compareData.value = rList
  }

  /**
   * 置顶
   */
  fun pinned(data: CompareItem) {
    // Pinning stamps the current time, so the most recently pinned item sorts first; unpinning
    // sets 0, which returns the item to createTime order.
    if (data.pinnedTime == 0L) {
      data.pinnedTime = System.currentTimeMillis()
    } else {
      data.pinnedTime = 0
    }

    sortDate(compareData.value ?: arrayListOf())
  }

  /**
   * 删除
   */
  fun delete(data: CompareItem) {
    val list = compareData.value!!
    for (item in list) {
      // The target is found by calendar day rather than by reference.
      if (DateUtils.isSameDay(data.almanacData.solar, item.almanacData.solar)) {
        // Removing from an ArrayList inside a for-in loop would fail on the next iteration; the
        // break below ends the loop before that can happen.
        list.remove(item)
        // Unlike addToCompare, every flag is recomputed against the items that remain, so when C's
        // only match was the deleted A, C's wuHouSame goes back to false.
        list.forEach { a ->
          val others = list.filter { o -> o !== a }
          a.festivalSame = others.any { o -> o.festival == a.festival }
          a.solarTermSame = others.any { o -> o.solarTerm == a.solarTerm }
          a.wuXingSame = others.any { o -> o.wuXing == a.wuXing }
          a.summarySame = others.any { o -> o.summary == a.summary }
          a.ganZhiAnalysisSame = others.any { o -> o.ganZhiAnalysis == a.ganZhiAnalysis }
          a.goodBadSame = others.any { o -> o.goodBad == a.goodBad }
          a.wuHouSame = others.any { o -> o.wuHou == a.wuHou }
          a.harmonySame = others.any { o -> o.harmonyZodiac == a.harmonyZodiac }
          a.conflictsSame = others.any { o -> o.conflicts == a.conflicts }
          a.pengZuSame = others.any { o -> o.pengZuLabel == a.pengZuLabel }
          a.luckyDirectionsSame = others.any { o -> o.luckyDirections == a.luckyDirections }
          a.shiChenSame = others.any { o -> o.shiChen == a.shiChen }
        }
        compareData.value = list
        break
      }
    }
  }

  /**
   * 显示日历选择弹框
   */
  fun showDatePickerDialog(view: View) {
    DatePickerDialog(
      view.context,
      object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
          view: DatePickerView?,
          type: Int,
          year: Int,
          month: Int,
          day: Int,
          hour: Int,
          minute: Int,
          text: String?
        ) {
          // Picks outside 1901–2100 are ignored without any message.
          if (year > 2100 || year < 1901) return     // 不在有效的日期范围内

          var currentDate: Calendar?
          if (type == 2) {
            // Type 2 is handled as a lunar date; a result of 0 is treated as "no leap month".
            val nowDate = LunarUtil.getLeapMonth(year)
            // 闰月之后的农历月份需要换算
            val lunarMonth = if (nowDate > 0 && month == (nowDate + 1)) {
              // The picker counts the leap month as an extra slot: with leap month 4, picker month
              // 5 becomes 16 (leap month passed as month + 12), month 6 becomes 5, and months up
              // to 4 are unchanged.
              nowDate + 12
            } else if (nowDate != 0 && month > nowDate) {
              month - 1
            } else {
              month
            }
            currentDate = LunarUtil.lunarToSolar(year, lunarMonth, day)
          } else {
            // clear() resets any time fields, and Calendar.MONTH is zero-based, hence month - 1.
            currentDate = Calendar.getInstance()
            currentDate?.clear()
            currentDate?.set(Calendar.YEAR, year)
            currentDate?.set(Calendar.MONTH, month - 1)
            currentDate?.set(Calendar.DATE, day)
          }
          // Both paths fix the hour at 1 before the day is added.
          currentDate?.set(Calendar.HOUR_OF_DAY, 1)

          // The !! throws if lunarToSolar produced null.
          addToCompare(currentDate!!)
        }
      })
      .showAt(Calendar.getInstance())
  }

  // 加载页面数据
  fun loadPageData() {
    ApiClient.loadAdPage("227") {
      // A null response leaves titleIconObserver untouched.
      if (it == null) return@loadAdPage
      it.data.forEach { item ->
        // 广告栏的图标
        if (item.flag == "title_right_icon") {
          // If several entries carry this flag, the last one in the list wins.
          titleIconObserver.value = item
        }
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    val data = compareData.value
    // A null or empty list stores null, so the next init hits the catch branch and starts again
    // with today and tomorrow.
    if (!data.isNullOrEmpty()) {
      val json = JsonArray()
      data.forEach {
        val item = JsonObject()
        item.addProperty("date", it.almanacData.solar.timeInMillis)
        item.addProperty("pinnedTime", it.pinnedTime)
        item.addProperty("createTime", it.createTime)
        json.add(item)
      }

      KvStore.putValue(KEY_CACHE, json.toString())
    } else {
      KvStore.putValue(KEY_CACHE, null)
    }
  }

  /**
   * 对比项数据
   */
  inner class CompareItem(
    val almanacData: AlmanacData,
    var pinnedTime: Long = 0,
    val createTime: Long = System.currentTimeMillis(),
    val festival: String = almanacData.getYiDescription(5),
    var festivalSame: Boolean = false,
    val solarTerm: String = almanacData.getJiDescription(5),
    var solarTermSame: Boolean = false,
    val wuXing: String = "${almanacData.animalzcStr}\n${almanacData.animalcsnsStr}",
    var wuXingSame: Boolean = false,
    val summary: String =
        // 黄道值神
        "${almanacData.huangdaoStr}：${almanacData.xingshenStr}\n" +
        // 六曜：大安逢凶
        "${getAppString(R.string.alc_hl_home_title_liuyao)}：${almanacData.getLiuYao()}\n" +
        // 日禄
        "${getAppString(R.string.alc_hl_home_title_rilu)}：${almanacData.getFeixingHuLu()}\n" +
        // 物候
        "${getAppString(R.string.alc_hl_home_title_wuhou)}：${almanacData.getWuHou()}\n" +
        // 星宿
        "${getAppString(R.string.alc_hl_home_xingxiu)}：${almanacData.xingXiuStr}\n" +
        // 纳音
        "${getAppString(R.string.alc_hl_home_title_nayin)}：${almanacData.getNaYinWuXing()}\n" +
        // 经府诀
        "${getAppString(R.string.alc_hl_home_title_jingfujing)}：${almanacData.getJinFuJing()}\n" +
        // 十二神
        "${getAppString(R.string.alc_hl_home_shi_er_shen)}：${almanacData.jianChuStr}",
  var summarySame: Boolean = false,
  val ganZhiAnalysis: String = run {
    /**
     * The stem index is cyclicalDay % 10 and the branch index cyclicalDay % 12; for example, 13
     * gives stem 3 and branch 1.
     */
    val tianGan = Lunar.getTianGanString(almanacData.cyclicalDay % 10, mLunarDataFactory)
    val diZhi = Lunar.getDiZhiString(almanacData.cyclicalDay % 12, mLunarDataFactory)
    // 属
    val belong = getAppString(R.string.alc_hl_home_wuxing_analysis_belong)
    // 天干
    val tg = getAppString(R.string.almanac_huangli_tiangan)
    // 地支
    val dz = getAppString(R.string.almanac_huangli_dizhi)
    // 天干属XX \n 地支属XX
    "$tg $tianGan$belong${almanacData.tianGanWuXingStr}\n$dz $diZhi$belong${almanacData.diZhiWuXingStr}"
  },
  var ganZhiAnalysisSame: Boolean = false,
  val goodBad: String = run {
    val list = almanacData.getJiShenList()
    val sb = StringBuilder()
    // A line break is inserted before every third entry after the first, and each entry is
    // followed by a space: six entries give "a b c \nd e f ".
    list.forEachIndexed { index, s ->
      if (sb.isNotEmpty() && index % 3 == 0) {
        sb.append("\n")
      }

      sb.append("$s ")
    }
    sb.toString()
  },
  var goodBadSame: Boolean = false,
  val wuHou: String = almanacData.getTaiShen(),
  var wuHouSame: Boolean = false,
  val harmonyZodiac: String = run {
    // luckyzodiac[0] indexes the animal names for the 六合 line, and [1] and [2] for the two 三合
    // names.
    val zodiacs = getAppStringArray(R.array.oms_mmc_animals)
    val luckyzodiac = almanacData.luckyzodiac
    "六合：${zodiacs[luckyzodiac[0]]}\n三合：${zodiacs[luckyzodiac[1]]} ${zodiacs[luckyzodiac[2]]}"
  },
  var harmonySame: Boolean = false,
  val conflicts: String = run {
    val list = almanacData.getFeixingDescriptions()
    val sb = StringBuilder()
    // Only the first two characters of each description are kept, each followed by a space.
    list.forEach { s ->
      sb.append(s.take(2)).append(" ")
    }
    sb.toString()
  },
  var conflictsSame: Boolean = false,
  val pengZuLabel: String = run {
    // Full-width spaces are replaced with ASCII spaces so that equality checks and layout work on
    // the same characters.
    val pengZuGanLabel = almanacData.pzGanLabel.replace("　", " ")
    val pengZuZhiLabel = almanacData.pzZhiLabel.replace("　", " ")
    "$pengZuGanLabel\n$pengZuZhiLabel"
  },
  var pengZuSame: Boolean = false,
  /**
   * 吉神方位
   */
  val luckyDirections: String = run {
    val xi = "喜:" + almanacData.xishenfwStr + "　"
    val cai = "财:" + almanacData.caishenfwStr
    val gui = "贵:" + almanacData.guishenfwStr + "　"
    val sheng = "生:" + almanacData.shengmenfwStr
    "${xi}${cai}\n${gui}${sheng}"
  },
  var luckyDirectionsSame: Boolean = false,
  /**
   * 时辰吉凶
   */
  val shiChen: String = run {
    // Each of the three strings is split into its first 12 and last 11 characters, giving two
    // three-line blocks separated by a blank line; a string shorter than 23 characters repeats
    // characters across the two blocks.
    val ganStr = almanacData.shichenGanStr.take(12).toString() + "\n"
    val zhiStr = almanacData.shichenZhiStr.take(12).toString() + "\n"
    val jiStr = almanacData.shichenjixiongStr.take(12).toString() + "\n"

    val ganStr1 = almanacData.shichenGanStr.takeLast(11).toString() + "\n"
    val zhiStr1 = almanacData.shichenZhiStr.takeLast(11).toString() + "\n"
    val jiStr1 = almanacData.shichenjixiongStr.takeLast(11).toString()

    "$ganStr$zhiStr${jiStr}\n$ganStr1$zhiStr1$jiStr1"
  },var shiChenSame: Boolean = false,
  ) {}
}
