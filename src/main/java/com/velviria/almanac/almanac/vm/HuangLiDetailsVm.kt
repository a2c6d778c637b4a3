/*
 * Turns one day's AlmanacData into a detail list for a single AlmanacType and publishes it,
 * together with matching page blocks, through itemListData. init must run first, because every
 * other path reads the lateinit type. onDataChange picks one builder by type, and each builder
 * returns a HuangLiDetailsData whose rows come from parallel resource arrays and whose explanation
 * text comes from getExplain. onExplainDataChange and onPageListDataChange only store their input
 * and rebuild. updateItemList always combines the latest itemData with the stored blocks, so the
 * three inputs may arrive in any order.
 */
package com.velviria.almanac.almanac.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.Explain
import com.velviria.almanac.almanac.bean.HuangLiDetails
import com.velviria.almanac.almanac.bean.HuangLiDetailsData
import com.velviria.almanac.almanac.bean.HuangLiExplain
import com.velviria.almanac.almanac.bean.HuangLiTypeBlockFilter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.bean.clone
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getJieQiStartCalendar
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils

import java.lang.reflect.Type
import java.util.Calendar
import kotlin.math.min

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.util.ChineseConverter

import com.google.gson.reflect.TypeToken

class HuangLiDetailsVm : LoadingViewModel() {

    /**
     * Published list: the built HuangLiDetailsData first, if there is one, then each page block
     * that isNeedShowBlock keeps. It is reassigned as a whole on every rebuild.
     */
    val itemListData = MutableLiveData<List<Any>>()
    /**
     * Last result of onDataChange. It stays null until day data arrives, so blocks alone can be
     * published before it.
     */
    private var itemData: HuangLiDetailsData? = null
    /**
     * Kept so onExplainDataChange can rebuild the same day, and so isNeedShowContent can read
     * today's yidata.
     */
    private var data: AlmanacData? = null
    private var explainData: HuangLiExplain? = null
    /**
     * Blocks already filtered by show_type for the current type. Per-content filtering for YiJi
     * happens later, in updateItemList.
     */
    private var pageListData: List<AdBlockModel>? = null
    private val dizhiArray by lazy { ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi) }
    private val seasonsArray by lazy { listOf("春", "夏", "秋", "冬") }
    private val monthSortArray by lazy { listOf("孟", "仲", "季") }
    private val houSortArray by lazy { listOf("初", "中", "末") }
    private val mLunarDataFactory by lazy { LunarDataFactory(Utils.getContext()) }
    private lateinit var type: AlmanacType

    /**
     * Must be called before onDataChange or onPageListDataChange, since both read type and a
     * lateinit read before assignment throws.
     */
    fun init(type: AlmanacType) {
        this.type = type
    }

    fun onDataChange(data: AlmanacData) {
        this.data = data
        // Any type without its own branch, YiJi included, falls through to getYiJiData.
        itemData = when (type) {
            AlmanacType.ChongSha -> getChongSha(data)
            AlmanacType.JiShen -> getJiShen(data)
            AlmanacType.XiongSha -> getXiongSha(data)
            AlmanacType.HuangDao -> getHuangHeiDao(data)
            AlmanacType.SiZhu -> getSiZhu(data)
            AlmanacType.XingYunShengXiao -> getLuckZodiac(data)
            AlmanacType.WuXing -> getWuXing(data)
            AlmanacType.ErShiBaXiu -> getErShiBaXiu(data)
            AlmanacType.TaiShen -> getTaiShen(data)
            AlmanacType.PengZuBaiJi -> getPengZuBaiJi(data)
            AlmanacType.ShiErShen -> getShiErShen(data)
            AlmanacType.RiLu -> getRiLu(data)
            AlmanacType.LiuYao -> getLiuYao(data)
            AlmanacType.WuHou -> getWuHou(data)
            AlmanacType.JinFuJing -> getJinFuJing(data)
            else -> getYiJiData(data)
        }
        updateItemList()
    }

    /**
     * A null argument clears the explanation. The rebuild runs only when day data is already
     * present; otherwise the value waits for the next onDataChange.
     */
    fun onExplainDataChange(explainData: HuangLiExplain?) {
        this.explainData = explainData
        data?.let { onDataChange(it) }
    }

    fun onPageListDataChange(data: List<AdBlockModel>) {
        // The filter runs once, against the type that is current at this moment. Calling init
        // again later does not refilter the stored blocks.
        this.pageListData = data.filter { listItem ->
            val extend = listItem.getExtend()
            // A blank extend, or one that is not valid JSON for HuangLiTypeBlockFilter, yields
            // null. The block is then kept, because show_type counts as empty.
            val filter: HuangLiTypeBlockFilter? = if (!extend.isNullOrEmpty()) {
                try {
                    val jsonType: Type = object : TypeToken<HuangLiTypeBlockFilter>() {}.type
                    Gson().fromJson<HuangLiTypeBlockFilter>(extend, jsonType)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            // An empty or missing show_type means the block shows for every type. Otherwise at
            // least one entry must equal type.action; for example, ["a","b"] keeps the block only
            // when action is "a" or "b".
            if (filter?.show_type.isNullOrEmpty()){
                true
            }else{
                filter?.show_type?.any {
                    it == type.action
                }?:false
            }
        }
        updateItemList()
    }

    private fun getChongSha(data: AlmanacData): HuangLiDetailsData {
        val ganStr = Lunar.getAnimal(data.animal, mLunarDataFactory)
        val ganDiZhiStr = Lunar.getDiZhiString(data.animal, mLunarDataFactory)
        val zhiStr = Lunar.getAnimal(data.animalzc, mLunarDataFactory)
        val zhiDiZhiStr = Lunar.getDiZhiString(data.animalzc, mLunarDataFactory)

        // data.animalfw must be a valid index into almanac_chongsha_fanwei, or this throws.
        val fnLabel = ResourceHelper.getStringArray(R.array.almanac_chongsha_fanwei)[data.animalfw]
        // data.animal and data.animalzc are each used twice, once through getAnimal and once
        // through getDiZhiString. The title gets both pairs plus the fanwei label and animalns;
        // the body gets only the two pairs.
        val animal = ResourceHelper.getFormattedString(
            R.string.almanac_zhengchong_analysis_title, ganStr, zhiStr, ganDiZhiStr,
            zhiDiZhiStr, fnLabel, data.animalns
        )

        val animalContent = ResourceHelper.getFormattedString(
            R.string.almanac_zhengchong_analysis, ganStr, zhiStr, ganDiZhiStr, zhiDiZhiStr
        )

        val detailsList = listOf(HuangLiDetails(animal, animalContent))
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getErShiBaXiu(data: AlmanacData): HuangLiDetailsData {
        val detailsList = mutableListOf<HuangLiDetails>()
        // run lets return@run stop the whole forEach at the first entry that contains xingXiuStr.
        // At most one row is added, and the list stays empty when nothing matches. An empty
        // xingXiuStr matches the first entry.
        run {
            getAppStringArray(R.array.almanac_xingxiu_analysis).forEach {
                val name = it
                if (name.contains(data.xingXiuStr)) {
                    var word = name
                    // 取“#”之后的释义
                    if (name.contains("#")) {
                        word = name.substring(name.indexOf("#") + 1, name.length)
                    }
                    detailsList.add(HuangLiDetails(data.xingXiuStr, word))
                    return@run
                }
            }
        }
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getJiShen(data: AlmanacData): HuangLiDetailsData {
        // Key and value arrays are parallel. A name's position in the key array is also the
        // position of its description.
        val yiji = getAppStringArray(R.array.almanac_jishen_yichu_key)
        val jishenArr = getAppStringArray(R.array.almanac_jishen_yichu_value)
        val detailsList = mutableListOf<HuangLiDetails>()
        if (!data.jishen.isNullOrEmpty()) {
            // Names not found in the key array still get a row, with an empty description, so
            // every name in data.jishen is listed in its original order.
            val jsArr = HuangLiTextHelper.spiltString(data.jishen!!)
            jsArr.forEach {
                val jiShenName: String = it
                val index = yiji.indexOf(jiShenName)
                if (index == -1) {
                    detailsList.add(HuangLiDetails(jiShenName, ""))
                } else {
                    detailsList.add(HuangLiDetails(jiShenName, jishenArr[index]))
                }
            }
        }
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getXiongSha(data: AlmanacData): HuangLiDetailsData {
        // Same parallel-array lookup as getJiShen, applied to data.xiongshen with its own key and
        // value arrays.
        val yiji = getAppStringArray(R.array.almanac_xiongshen_yiji_key)
        val xiongshenArr = getAppStringArray(R.array.almanac_xiongshen_yiji_value)
        val detailsList = mutableListOf<HuangLiDetails>()
        if (!data.xiongshen.isNullOrEmpty()) {
            val jsArr = HuangLiTextHelper.spiltString(data.xiongshen!!)
            jsArr.forEach {
                val xiongShenName: String = it
                val index = yiji.indexOf(xiongShenName)
                if (index == -1) {
                    detailsList.add(HuangLiDetails(xiongShenName, ""))
                } else {
                    detailsList.add(HuangLiDetails(xiongShenName, xiongshenArr[index]))
                }
            }
        }
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getHuangHeiDao(data: AlmanacData): HuangLiDetailsData {
        val hhdArr = getAppStringArray(R.array.almanac_zhirixingshen_analysis)
        val hhdStr = data.xingshenStr

        val detailsList = mutableListOf<HuangLiDetails>()
        run {
            // The whole matching entry becomes the description. Unlike getErShiBaXiu, nothing
            // before a "#" is removed.
            hhdArr.forEach {
                if (it.contains(hhdStr)) {
                    detailsList.add(HuangLiDetails(data.xingshenStr, it))
                    return@run
                }
            }
        }
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getTaiShen(data: AlmanacData): HuangLiDetailsData {
        val taiShenKey = getAppStringArray(R.array.almanac_taishen_key)
        val taiShenValue = getAppStringArray(R.array.almanac_taishen_value)

        val taishen = data.taishen
        // taishen must be at least 4 characters. The first two are the gan key, the third is the
        // zhi key, index 3 is skipped, and everything from index 4 on goes into the analysis.
        val ganKey = taishen.substring(0, 2)
        val zhiKey = taishen[2].toString()
        val qitaKey = taishen.substring(4)

        var ganValue: String = ""
        var zhiValue: String = ""
        run {
            //先找天干
            for (i in 0 until 10) {
                if (taiShenKey[i].contains(ganKey)) {
                    ganValue = taiShenValue[i]
                    break
                }
            }
            // 找地支
            for (i in 10 until taiShenKey.size) {
                if (taiShenKey[i].contains(zhiKey)) {
                    zhiValue = taiShenValue[i]
                    break
                }
            }
        }

        val taishenPosition: String = ResourceHelper.getString(R.string.almanac_taishen_today_position) + taishen
        // When no gan entry matched, only the zhi value is used. Otherwise the two are joined with
        // "和". zhiValue may also be empty if nothing matched.
        val taishenValue = if (ganValue.isNullOrEmpty()) zhiValue else ganValue + "和" + zhiValue
        val taishenAnalysis = ResourceHelper.getFormattedString(R.string.almanac_taishen_analysis,taishenValue,qitaKey)

        val detailsList = mutableListOf<HuangLiDetails>()
        detailsList.add(HuangLiDetails(taishenPosition, taishenAnalysis))
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getPengZuBaiJi(data: AlmanacData): HuangLiDetailsData {
        // Three fixed rows, taken straight from labels and descriptions already computed on
        // AlmanacData.
        val detailsList = listOf(
            HuangLiDetails(data.pzGanLabel, data.pzGanDesc),
            HuangLiDetails(data.pzZhiLabel, data.pzZhiDesc),
            HuangLiDetails(data.pzJianchuLabel, data.pzJianchuDesc)
        )
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getShiErShen(data: AlmanacData): HuangLiDetailsData {
        val detailsList = mutableListOf<HuangLiDetails>()
        run {
            // Same first-match search as getErShiBaXiu, but over almanac_jianchu_analysis and
            // keyed on jianChuStr. The description is the text after the first "#".
            getAppStringArray(R.array.almanac_jianchu_analysis).forEach {
                val name = it
                if (name.contains(data.jianChuStr)) {
                    var word = name
                    if (name.contains("#")) {
                        word = name.substring(name.indexOf("#") + 1, name.length)
                    }
                    detailsList.add(HuangLiDetails(data.jianChuStr, word))
                    return@run
                }
            }
        }
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getLiuYao(data: AlmanacData): HuangLiDetailsData {
        // data.liuyao indexes both the name array and the description array, so both must have an
        // entry at that index.
        val yxqtName = getAppStringArray(R.array.alc_data_liuyao)[data.liuyao]
        val yxqtDesc = getAppStringArray(R.array.alc_data_liuyao_desc)[data.liuyao]
        val detailsList = listOf(HuangLiDetails(yxqtName, yxqtDesc))
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getJinFuJing(data: AlmanacData): HuangLiDetailsData {
        // Same pattern for data.jinfujing over the jinfujing name and description arrays.
        val jfjName = getAppStringArray(R.array.alc_data_jinfujing)[data.jinfujing]
        val jfjDesc = getAppStringArray(R.array.alc_data_jinfujing_desc)[data.jinfujing]
        val list = listOf(HuangLiDetails(jfjName, jfjDesc))
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, list)
    }

    private fun getWuHou(data: AlmanacData): HuangLiDetailsData {
        val whNameArr = getAppStringArray(R.array.alc_data_wuhou)
        val whDescArr = getAppStringArray(R.array.alc_data_wuhou_desc)
        // 物候
        val details = mutableListOf<HuangLiDetails>()
        val builder = StringBuilder()
        // A month above 12 is brought back into 1..12 by subtracting 12, for example 14 becomes 2.
        // After that, idx runs 0..11.
        var month = data.lunarMonth
        if (month > 12) {
            month = month - 12
        }
        val idx = month - 1
        // 农历正月对应地支寅
        val dizhiMonth = (month - -1) % 12
        // idx % 3 picks the position within the season and idx / 3 picks the season. Month 5 gives
        // idx 4, so it reads monthSortArray[1] and seasonsArray[1].
        builder.append("农历${data.lunarMonthStr}亦称${dizhiArray[dizhiMonth]}月")
            .append("，属${monthSortArray[idx % 3]}${seasonsArray[idx / 3]}。")

        // 非节气当天时取所在节气开始那天的数据
        val now = if (data.jieqi == -1) {
            // When jieqi is -1, the day data for the start of the current jieqi is looked up
            // through AlmanacHelper. On other days, now is data itself, so both dates in the count
            // below are the same.
            val jieqiStartCalendar = data.getJieQiStartCalendar()
            AlmanacHelper.getCachedAlmanacData(Utils.getContext(), jieqiStartCalendar)
        } else {
            data
        }
        // xuhao is the 1-based position of today within the current jieqi, counted by
        // DateUtils.daysBetween.
        val xuhao = DateUtils.daysBetween(data.solar, now.solar) + 1

        builder.append("今天是${now.jieQiName}节气中的第${xuhao}天")
        // Groups of five days map to houSortArray. Days 1 to 5 give 0 and days 6 to 10 give 1. Day
        // 13 gives 2, and day 17 would give 3 but is clamped to 2 by min.
        val sort = (xuhao - 1) / 5
        val houSort = houSortArray[min(houSortArray.size - 1, sort)]

        // The row text uses data.wuhou as the index, while the block below indexes by now.jieqi.
        // The two can differ on days inside a jieqi.
        builder.append("，物候为${now.jieQiName}${houSort}候${whNameArr[data.wuhou]}。")
            .append(whDescArr[data.wuhou])

        details.add(HuangLiDetails(whNameArr[data.wuhou], builder.toString()))

        val jieDesc = StringBuilder()
        jieDesc.append("今天是${now.jieQiName}节气物候\n\n")
        // The three entries of the jieqi are read at now.jieqi, now.jieqi + 24 and now.jieqi + 48.
        // Both arrays must therefore hold more than now.jieqi + 48 entries.
        val avgSort = now.jieqi
        val mdHou = houSortArray[0]
        jieDesc.append("${mdHou}候: ${whNameArr[avgSort]}\n")
        jieDesc.append("${whDescArr[avgSort]}\n\n")

        val zhDesc = houSortArray[1]
        jieDesc.append("${zhDesc}候: ${whNameArr[avgSort + 24]}\n")
        jieDesc.append("${whDescArr[avgSort + 24]}\n\n")


        val dhMd = houSortArray[2]
        jieDesc.append("${dhMd}候: ${whNameArr[avgSort + 48]}\n")
        jieDesc.append("${whDescArr[avgSort + 48]}")

        // For this type, the explanation content is appended after the built text and not used
        // alone. The result replaces the usual getExplain(type)?.content argument.
        val liveExplainData = getExplain(type)
        if (liveExplainData != null) {

            val content = liveExplainData.content
            if (!content.isNullOrEmpty() && jieDesc.isNotEmpty()) {
                jieDesc.append("\n\n").append(content)
            }
        }
        return HuangLiDetailsData(type, type.tabText, jieDesc.toString(), details)
    }

    private fun getLuckZodiac(data: AlmanacData): HuangLiDetailsData {
        // luckyzodiac needs at least three indices. The first feeds the single-animal row and the
        // next two feed the paired row, each used for both the animal array and the di zhi array.
        val luckyZodiac = data.luckyzodiac
        val ganArray = getAppStringArray(R.array.oms_mmc_animals)
        val zhiArray = getAppStringArray(R.array.oms_mmc_di_zhi)
        val six = ganArray[luckyZodiac[0]]
        // 1
        val animalOne = getAppString(R.string.almanac_luck_shengxiao_six) + six
        val zodiacOne = ResourceHelper.getFormattedString(R.string.almanac_lucky_zodiac_lh, six, zhiArray[luckyZodiac[0]])
        //2、3
        val animalThree = getAppString(R.string.almanac_luck_shengxiao_three) + ganArray[luckyZodiac[1]] + "、" + ganArray[luckyZodiac[2]]
        val zodiacThree = ResourceHelper.getFormattedString(R.string.almanac_lucky_zodiac_sh, ganArray[luckyZodiac[1]], zhiArray[luckyZodiac[1]], ganArray[luckyZodiac[2]], zhiArray[luckyZodiac[2]])

        val detailsList = mutableListOf<HuangLiDetails>()
        detailsList.add(HuangLiDetails(animalOne, zodiacOne))
        detailsList.add(HuangLiDetails(animalThree, zodiacThree))

        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getWuXing(data: AlmanacData): HuangLiDetailsData {
        val detailsList = mutableListOf<HuangLiDetails>()

        // cyclicalDay is reduced modulo 10 for gan and modulo 12 for zhi. For example, 25 gives
        // gan 5 and zhi 1.
        val gan = Lunar.getTianGanString(data.cyclicalDay % 10, mLunarDataFactory)
        val zhi = Lunar.getDiZhiString(data.cyclicalDay % 12, mLunarDataFactory)
        var nayinwuxingStr = data.nayinwuxingStr
        // Only the text before the first "#" of nayinwuxingStr is shown.
        if (nayinwuxingStr.contains("#")) {
            nayinwuxingStr = nayinwuxingStr.substring(0, nayinwuxingStr.indexOf("#"))
        }
        val arrayString = getAppStringArray(R.array.almanac_wuxing_analysis_title)
        val belong = getAppString(R.string.alc_hl_home_wuxing_analysis_belong)
        detailsList.add(HuangLiDetails(arrayString[0] + "：", gan + belong + data.tianGanWuXingStr, true))
        detailsList.add(HuangLiDetails(arrayString[1] + "：", zhi + belong + data.diZhiWuXingStr, true))
        detailsList.add(HuangLiDetails(arrayString[2] + "：", nayinwuxingStr, true))
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getSiZhu(data: AlmanacData): HuangLiDetailsData {
        // Year and month strings have "#" replaced by a space, while the day string has them
        // removed.
        val sizhunianStr = HuangLiTextHelper.replaceHashWithSpace(data.cyclicalYearStr)
        val sizhuyueStr = HuangLiTextHelper.replaceHashWithSpace(data.cyclicalMonthStr)
        val sizhuriStr = HuangLiTextHelper.removeHashes(data.cyclicalDayStr)
        val detailsList = mutableListOf<HuangLiDetails>()
        val hzNames = getAppStringArray(R.array.almanac_bazi_analysis_title)
        // Calendar.getInstance starts at the current moment, and set changes only year, month and
        // day. The time of day used for cyclicalTime is therefore the clock time when this runs.
        // solarMonth is passed to Calendar unchanged.
        val cal = Calendar.getInstance()
        cal.set(data.solarYear, data.solarMonth, data.solarDay)
        val lunarTime = LunarUtil.solarToLunar(cal)
        val cyclicalTime = lunarTime.cyclicalTime
        val shiStr = Lunar.getCyclicalString(cyclicalTime, mLunarDataFactory)
        detailsList.add(HuangLiDetails(hzNames[0], sizhunianStr, true))
        detailsList.add(HuangLiDetails(hzNames[1], sizhuyueStr, true))
        detailsList.add(HuangLiDetails(hzNames[2], sizhuriStr, true))
        detailsList.add(HuangLiDetails(hzNames[3], shiStr, true))
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    private fun getRiLu(data: AlmanacData): HuangLiDetailsData {
        val detailsList = mutableListOf<HuangLiDetails>()
        // Each value of -1 skips its row, so the list may hold zero, one or two rows.
        if (data.luHu != -1) {
            val dizhiArray = getAppStringArray(R.array.oms_mmc_di_zhi)
            // Here the local dizhiArray from getAppStringArray hides the lazy field of the same
            // name.
            val dichu = ResourceHelper.getFormattedString(R.string.alc_card_feixing_hulu, dizhiArray[data.luHu])
            detailsList.add(HuangLiDetails(dichu, ""))
        }

        if (data.luJin != -1) {
            val ganArray = getAppStringArray(R.array.oms_mmc_tian_gan)
            val gan = ganArray[data.luJin]
            val gui = ResourceHelper.getFormattedString(R.string.alc_card_feixing_jinlu, gan)
            val guiStr = ResourceHelper.getFormattedString(R.string.alc_card_feixing_jinlu_desc, gan)
            detailsList.add(HuangLiDetails(gui, guiStr))
        }
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, detailsList)
    }

    /**
     * Returns null until explainData is set, so builders pass a null explanation before
     * onExplainDataChange has run. Some types read the same field of HuangLiExplain.
     */
    private fun getExplain(type: AlmanacType): Explain? {
        if (explainData == null) return null
        return when (type) {
            AlmanacType.ChongSha -> explainData?.csxh
            AlmanacType.JiShen -> explainData?.jsxs
            AlmanacType.XiongSha -> explainData?.jsxs
            AlmanacType.HuangDao -> explainData?.hdhd
            AlmanacType.SiZhu -> explainData?.sz
            AlmanacType.XingYunShengXiao -> explainData?.csxh
            AlmanacType.WuXing -> explainData?.nywx
            AlmanacType.ErShiBaXiu -> explainData?.ebxx
            AlmanacType.TaiShen -> explainData?.ts
            AlmanacType.PengZuBaiJi -> explainData?.pzbj
            AlmanacType.ShiErShen -> explainData?.jcses
            AlmanacType.RiLu -> explainData?.rl
            AlmanacType.LiuYao -> explainData?.ly
            AlmanacType.WuHou -> explainData?.wh
            AlmanacType.JinFuJing -> explainData?.jfj
            AlmanacType.YiJi -> explainData?.yj
            else -> null
        }
    }

    private fun getYiJiData(data: AlmanacData): HuangLiDetailsData {
        val yiString = data.yidata.toString()
        val jiString = data.jidata.toString()
        // The two resource arrays are concatenated into one table, and the analysis table is built
        // the same way. Entries must line up index by index across both concatenations.
        val yiList = (getAppStringArray(R.array.almanac_yiji_list) + getAppStringArray(R.array.almanac_yiji_list2)).map { it }
        val yiListLvFa = (getAppStringArray(R.array.almanac_yiji_analysis) + getAppStringArray(R.array.almanac_yiji_analysis2)).map { it }
        val detailsList = mutableListOf<HuangLiDetails>()
        if (yiString.isNotEmpty()) {
            // The text is split on "#" when it contains one and on spaces otherwise. Splitting "a
            // b" on spaces yields an empty item that still gets a row.
            val list = if (yiString.contains("#")) yiString.split("#") else yiString.split(" ")
            list.forEach {
                val find = it
                // An unknown item gives index -1. Reading yiListLvFa[-1] throws, and the catch
                // turns that into a row with an empty description. An index past the end of the
                // analysis table is handled the same way.
                val index = yiList.indexOf(find)
                try {
                    val value = yiListLvFa[index]
                    detailsList.add(HuangLiDetails(find, value))
                } catch (e: Throwable) {
                    detailsList.add(HuangLiDetails(find, ""))
                }
            }
        }
        val jiList = mutableListOf<HuangLiDetails>()
        if (jiString.isNotEmpty()) {
            val list = if (jiString.contains("#")) jiString.split("#") else jiString.split(" ")
            list.forEach {
                val find = it
                // Ji items are looked up in the same combined table as the yi items.
                val index = yiList.indexOf(find)
                try {
                    val value = yiListLvFa[index]
                    jiList.add(HuangLiDetails(find, value))
                } catch (e: Throwable) {
                    jiList.add(HuangLiDetails(find, ""))
                }
            }
        }
        // Yi and ji rows go into their own named fields, not into the general details list.
        return HuangLiDetailsData(type, type.tabText, getExplain(type)?.content, yiList = detailsList, jiList = jiList)
    }

    /**
     * Only YiJi filters block content; any other type keeps each block unchanged. For YiJi, a null
     * result drops the block in updateItemList's mapNotNull.
     */
    private fun isNeedShowBlock(listItem: AdBlockModel): AdBlockModel? {
        if (type != AlmanacType.YiJi){
            return listItem
        }
        val tmpList = mutableListOf<AdContentModel>()
        listItem.getAdList()?.forEach {
            if (isNeedShowContent(it)){
                tmpList.add(it)
            }
        }
        return if (tmpList.isEmpty()){
            null
        }else{
            // The block returned carries only the kept contents, set on listItem.clone() and not
            // on listItem itself.
            listItem.clone().apply {
                setAdList(tmpList)
            }
        }
    }

    private fun isNeedShowContent(item: AdContentModel): Boolean {
        try {
            val extend = item.getExtend()
            // extend is read as a JSON list of titles. When it is blank or fails to parse,
            // titleArr is null and the content is shown.
            val titleArr: List<String>? = if (!extend.isNullOrEmpty()) {
                try {
                    val jsonType: Type = object : TypeToken<List<String>>() {}.type
                    Gson().fromJson<List<String>>(extend, jsonType)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (titleArr.isNullOrEmpty()) {
                return true
            }
            // With titles present, an empty or blank yidata hides the content. If data is null,
            // the !! throws, the outer catch swallows it, and the method returns true.
            val todayYi = data!!.yidata.toString()
            if (todayYi.trim().isEmpty()) {
                return false
            }

            // Today's yi text is passed through ChineseConverter.complToSimple before matching.
            // The content shows if any title passes StringUtil.containsChinese against it.
            val yiStr = ChineseConverter.complToSimple(todayYi)
            titleArr.forEach {
                if (StringUtil.containsChinese(yiStr, it)) {
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
        }
        // Reached only after a Throwable inside the try. A failure therefore shows the content
        // rather than hiding it.
        return true
    }

    private fun updateItemList() {
        val list = mutableListOf<Any>()
        itemData?.let {
            list.add(it)
        }
        // Blocks are filtered again against the current data on each rebuild, so a YiJi block can
        // appear or vanish when the day changes.
        pageListData?.let { pageItems ->
            list.addAll(pageItems.mapNotNull { listItem ->
                isNeedShowBlock(listItem)
            })
        }
        // Assigning value on MutableLiveData must happen on the main thread, so every public entry
        // point that rebuilds has to be called there.
        itemListData.value = list
    }

}
