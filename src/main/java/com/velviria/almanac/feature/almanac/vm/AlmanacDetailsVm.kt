/*
 * Builds the detail pages of a Chinese almanac for one date: each tab type is turned into an
 * AlmanacItem of title/description rows and published through itemsList. init loads the date's
 * AlmanacData and builds the list, so it must run before anything else reads almanacData.
 * loadPageData then fetches resource-position blocks and rebuilds the list so that each item gets
 * the block whose flag matches its tab. Most rows are built by looking up the day's values in
 * pairs of parallel string-array resources, where a key's index in one array selects the text at
 * the same index in the other. For the YiJi tab, the ads in its block are also pruned against the
 * day's yi entries.
 */
package com.velviria.almanac.feature.almanac.vm

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.enum_.fromAction
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.feature.R
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.AdDataModel
import service.ServiceLocator
import app.almanac.item.AlmanacItem
import app.almanac.item.AlmanacTextItem
import java.util.Calendar
import kotlin.math.max

/**
 * Holds the state for one date at a time; calling init again replaces almanacData and rebuilds
 * every item.
 */
class AlmanacDetailsVm : LoadingViewModel() {

    /**
     * Set only by init; any builder, updateItemList or onIntroClick run before init throws on this
     * uninitialized lateinit property.
     */
    private lateinit var almanacData: AlmanacData

    /**
     * The order of this list is the order of the built items and the index that getSelectTabIndex
     * returns, so reordering it moves both.
     */
    val tabs = MutableLiveData(
        listOf(
            AlmanacType.YiJi, AlmanacType.ChongSha, AlmanacType.JiShen, AlmanacType.XiongSha,
            AlmanacType.HuangDao, AlmanacType.SiZhu, AlmanacType.XingYunShengXiao, AlmanacType.WuXing,
            AlmanacType.ErShiBaXiu, AlmanacType.TaiShen, AlmanacType.PengZuBaiJi, AlmanacType.ShiErShen,
            AlmanacType.WuHou, AlmanacType.RiLu, AlmanacType.LiuYao, AlmanacType.JinFuJing
        )
    )

    /**
     * Replaced as a whole by updateItemList, with one AlmanacItem per tab in tabs order.
     */
    val itemsList = MutableLiveData<List<*>>()
    /**
     * Receives only the block flagged "title_right_icon"; that block is never put in pageListData,
     * so no tab can pick it up.
     */
    val titleRightData = MutableLiveData<AdBlockModel>()

    /**
     * Cleared and refilled by each non-null loadPageData response; it stays empty until then, so
     * items built by init carry no ad block.
     */
    private val pageListData = ArrayList<AdBlockModel>()// 资源位列表数据
    // 资源位标识
    private val flagKey = "bottom_banner_"

    /**
     * Created on first use with the application context, and shared by every Lunar lookup below.
     */
    private val mLunarDataFactory by lazy { LunarDataFactory(Utils.getContext()) }

    /**
     * 由tab类型获取指定的资源位数据
     */
    private fun getAdBlock(type: AlmanacType): AdBlockModel? {
        // Walks a copy of the list while the YiJi block's ad list is filtered in place, so the
        // filtering lasts for later calls and runs only when the YiJi tab is looked up.
        pageListData.toMutableList().forEach {
            // For the YiJi tab, its block's ads are pruned to those whose extend indices match
            // today's yi entries, and the block is returned.
            if (type == AlmanacType.YiJi && it.flag == flagKey + AlmanacType.YiJi.action) {
                // 当前为宜忌资源位，广告数据是其子元素
                it.adList!!.toList().forEach { ad ->
                    // 命中当前广告元素，保证该广告的宜忌分类中有命中的宜忌条目
                    // 不命中，过滤掉该广告
                    if (!isNeedShowContent(ad)) {
                        (it.adList!! as MutableList<AdContentModel>).remove(ad)
                    }
                }
                // The YiJi block is returned even when pruning has removed all its ads, so callers
                // may get a block with an empty ad list.
                return it
            } else {
                // A tab's block flag is the prefix followed by the tab's action; a tab whose
                // action has no matching block gets no ad.
                if (it.flag == (flagKey + type.action)) {
                    return it
                }
            }
        }
        // Reached when no flag matches, including every call made before loadPageData has filled
        // the list.
        return null
    }

    private fun getChongSha(tab: AlmanacType, calendar: AlmanacData): AlmanacItem {
        // The same animal index picks both the zodiac animal and its earthly-branch text, and
        // animalzc does the same for the sha pair, so each pair always refers to the same branch.
        val animalChong = Lunar.getAnimal(calendar.animal, mLunarDataFactory)
        val zhiChong = Lunar.getDiZhiString(calendar.animal, mLunarDataFactory)
        val animalSha = Lunar.getAnimal(calendar.animalzc, mLunarDataFactory)
        val zhiSha = Lunar.getDiZhiString(calendar.animalzc, mLunarDataFactory)
        // animalfw is used directly as an index into the direction array and must lie inside its
        // bounds.
        val fanwei = ResourceHelper.getStringArray(R.array.almanac_chongsha_fanwei)[calendar.animalfw]

        // The title format takes six arguments in this fixed order; the body format below takes
        // only the first four, so both string resources must keep these placeholder positions.
        val title =
            ResourceHelper.getFormattedString(R.string.almanac_zhengchong_analysis_title, animalChong, animalSha, zhiChong, zhiSha, fanwei, calendar.animalns)
        val data = ResourceHelper.getFormattedString(R.string.almanac_zhengchong_analysis, animalChong, animalSha, zhiChong, zhiSha)
        val chongShaItem = AlmanacTextItem(title, data)
        return AlmanacItem(tab, tab.tabText, listOf(chongShaItem), adBlock = getAdBlock(tab))
    }

    private fun getErShiBaXiu(tab: AlmanacType, almanac: AlmanacData): AlmanacItem {
        val erShiBaXiu = ArrayList<AlmanacTextItem>()
        val xiu = getAppStringArray(R.array.almanac_xingxiu_analysis)// 二十八星宿解析
        // Takes the first analysis line that contains the day's xiu name; if none does, the item
        // has no rows.
        for (line in xiu) {
            if (line.contains(almanac.xingXiuStr)) {
                @Suppress("NAME_SHADOWING") var line = line
                // Only the text after the first '#' is kept as the description, e.g. "key#text"
                // becomes "text"; a line with no '#' is used whole.
                if (line.contains("#")) {
                    line = line.substring(line.indexOf("#") + 1, line.length)
                }
                erShiBaXiu.add(AlmanacTextItem(almanac.xingXiuStr, line))
                break
            }
        }
        return AlmanacItem(tab, tab.tabText, erShiBaXiu, adBlock = getAdBlock(tab))
    }

    private fun getHuangHeiDao(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val jiXiongXingShen = getAppStringArray(R.array.almanac_zhirixingshen_analysis)// 值日星神解析
        val huangDao = ArrayList<AlmanacTextItem>()
        // Unlike the xiu and jianchu analyses, the matched line is kept whole here, '#' included,
        // and only the first match is used.
        for (line in jiXiongXingShen) {
            if (line.contains(almanacData.xingshenStr)) {
                huangDao.add(AlmanacTextItem(almanacData.xingshenStr, line))
                break
            }
        }
        return AlmanacItem(tab, tab.tabText, huangDao, adBlock = getAdBlock(tab))
    }

    private fun getJiShen(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val jishenKey = getAppStringArray(R.array.almanac_jishen_yichu_key)
        val jishenValue = getAppStringArray(R.array.almanac_jishen_yichu_value)

        val jiShenArray = ArrayList<AlmanacTextItem>()
        // When jishen is null or empty, the item still carries the notice but has no rows.
        if (!almanacData.jishen.isNullOrEmpty()) {
            val jiShen = HuangLiTextHelper.spiltString(almanacData.jishen)
            for (s in jiShen) {
                // The key and value arrays are parallel; a name missing from the key array still
                // gets a row, with an empty description.
                val index = jishenKey.indexOf(s)
                if (index == -1) {
                    jiShenArray.add(AlmanacTextItem(s, ""))
                } else {
                    jiShenArray.add(AlmanacTextItem(s, jishenValue[index]))
                }
            }
        }
        val notice = getAppString(R.string.almanac_jishen_yichu_analysis)
        return AlmanacItem(tab, tab.tabText, jiShenArray, notice = notice, adBlock = getAdBlock(tab))
    }

    private fun getXiongSha(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val xiongshenKey = getAppStringArray(R.array.almanac_xiongshen_yiji_key)
        val xiongshenValue = getAppStringArray(R.array.almanac_xiongshen_yiji_value)

        val xiongSha = ArrayList<AlmanacTextItem>()
        // Same parallel-array lookup as getJiShen; names with no key keep an empty description.
        if (!almanacData.xiongshen.isNullOrEmpty()) {
            val xiongShen = HuangLiTextHelper.spiltString(almanacData.xiongshen)
            for (s in xiongShen) {
                val index = xiongshenKey.indexOf(s)
                if (index == -1) {
                    xiongSha.add(AlmanacTextItem(s, ""))
                } else {
                    xiongSha.add(AlmanacTextItem(s, xiongshenValue[index]))
                }
            }
        }
        val title = getAppString(R.string.almanac_xiongshen_yiji_analysis)
        return AlmanacItem(tab, tab.tabText, xiongSha, notice = title, adBlock = getAdBlock(tab))
    }

    private fun getYiJiData(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val yidataStr = almanacData.yidata.toString()
        val jidataStr = almanacData.jidata.toString()
        // Each of the two lists is joined in the same order as its analysis list below, so index i
        // in the joined name list matches index i in the joined description list; both resource
        // pairs must stay the same length and order.
        val yji1 = getAppStringArray(R.array.almanac_yiji_list)
        val yji2 = getAppStringArray(R.array.almanac_yiji_list2)
        val yjisList = ArrayList<String>()
        yjisList.addAll(yji1)
        yjisList.addAll(yji2)

        val yjisContentList = ArrayList<String>()
        val yjis1 = getAppStringArray(R.array.almanac_yiji_analysis)// 宜忌
        val yjis2 = getAppStringArray(R.array.almanac_yiji_analysis2)
        yjisContentList.addAll(yjis1)
        yjisContentList.addAll(yjis2)

        val yidataContentList = ArrayList<AlmanacTextItem>()
        if (yidataStr.isNotEmpty()) {
            // Entries are split on '#' when the string contains one, and on spaces otherwise, so
            // "A#B C" gives "A" and "B C".
            val yidatas = if (yidataStr.contains("#")) yidataStr.split("#") else yidataStr.split(" ")
            for (s in yidatas) {
                val index = yjisList.indexOf(s)
                // A name not found gives index -1, and an index past the end of the description
                // list also throws; either way the catch gives the row an empty description.
                try {
                    yidataContentList.add(AlmanacTextItem(s, yjisContentList[index]))
                } catch (e: Throwable) {
                    yidataContentList.add(AlmanacTextItem(s, ""))
                }
            }
        }

        val jidataContentList = ArrayList<AlmanacTextItem>()
        if (jidataStr.isNotEmpty()) {
            // Ji entries are matched against the same combined name and description lists as the
            // yi entries.
            val jidatas = if (jidataStr.contains("#")) jidataStr.split("#") else jidataStr.split(" ")
            for (s in jidatas) {
                val index = yjisList.indexOf(s)
                try {
                    jidataContentList.add(AlmanacTextItem(s, yjisContentList[index]))
                } catch (e: Throwable) {
                    jidataContentList.add(AlmanacTextItem(s, ""))

                }
            }
        }

        // This item fills the separate yi and ji lists instead of the general row list that the
        // other tabs use.
        return AlmanacItem(tab, tab.tabText, yidataList = yidataContentList, jidataList = jidataContentList, adBlock = getAdBlock(tab))
    }

    private fun getSiZhu(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        // Year and month strings have their '#' replaced by spaces, while the day string has them
        // removed.
        val caiwei = HuangLiTextHelper.replaceHashWithSpace(almanacData.cyclicalYearStr)
        val fuwei = HuangLiTextHelper.replaceHashWithSpace(almanacData.cyclicalMonthStr)
        val xiwei = HuangLiTextHelper.removeHashes(almanacData.cyclicalDayStr)
        // The title array needs at least four entries, used in order for year, month, day and
        // hour.
        val title = getAppStringArray(R.array.almanac_bazi_analysis_title)
        // getInstance starts at the current time, and only year, month and day are overwritten, so
        // the hour pillar comes from the device's current clock time and not from almanacData.
        val cal = Calendar.getInstance()
        // Calls Calendar.set(year, month, day) with the stored values unchanged, so solarMonth
        // must already be in the numbering Calendar.MONTH expects.
        cal[almanacData.solarYear, almanacData.solarMonth] = almanacData.solarDay
        val lunar = LunarUtil.solarToLunar(cal)
        val shichen = Lunar.getCyclicalString(lunar.cyclicalTime, mLunarDataFactory)
        val bazi = ArrayList<AlmanacTextItem>()
        bazi.add(AlmanacTextItem(title[0], caiwei))
        bazi.add(AlmanacTextItem(title[1], fuwei))
        bazi.add(AlmanacTextItem(title[2], xiwei))
        bazi.add(AlmanacTextItem(title[3], shichen))
        val notice = getAppString(R.string.almanac_bazi_jiexi)
        return AlmanacItem(tab, tab.tabText, bazi, notice = notice, adBlock = getAdBlock(tab))
    }

    private fun getWuXing(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val wuxing = ArrayList<AlmanacTextItem>()
        // The stem and branch are taken from the day's cycle index modulo 10 and 12, e.g.
        // cyclicalDay 25 gives stem index 5 and branch index 1.
        val gan = Lunar.getTianGanString(almanacData.cyclicalDay % 10, mLunarDataFactory)
        val zhi = Lunar.getDiZhiString(almanacData.cyclicalDay % 12, mLunarDataFactory)
        var nayinwuxingStr = almanacData.nayinwuxingStr
        // Only the part before the first '#' of the nayin string is shown.
        if (nayinwuxingStr.contains("#")) {
            nayinwuxingStr = nayinwuxingStr.substring(0, nayinwuxingStr.indexOf("#"))
        }

        val label = getAppStringArray(R.array.almanac_wuxing_analysis_title)
        val wuxingStr = getAppString(R.string.alc_hl_home_wuxing_analysis_belong)

        // The label array needs at least three entries, used for stem, branch and nayin rows.
        wuxing.add(AlmanacTextItem(label[0], gan + wuxingStr + almanacData.tianGanWuXingStr))
        wuxing.add(AlmanacTextItem(label[1], zhi + wuxingStr + almanacData.diZhiWuXingStr))
        wuxing.add(AlmanacTextItem(label[2], nayinwuxingStr))

        return AlmanacItem(tab, tab.tabText, wuxing, adBlock = getAdBlock(tab))
    }

    private fun getShiErShen(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val shiershen = ArrayList<AlmanacTextItem>()
        val jianchu = getAppStringArray(R.array.almanac_jianchu_analysis)// 建除十二神解析
        // Matches the first jianchu analysis line that contains jianChuStr and strips everything
        // up to the first '#', the same way getErShiBaXiu does.
        for (line in jianchu) {
            if (line.contains(almanacData.jianChuStr)) {
                @Suppress("NAME_SHADOWING") var line = line
                if (line.contains("#")) {
                    line = line.substring(line.indexOf("#") + 1, line.length)
                }
                shiershen.add(AlmanacTextItem(almanacData.jianChuStr, line))
                break
            }
        }
        return AlmanacItem(tab, tab.tabText, shiershen, adBlock = getAdBlock(tab))
    }

    private fun getTaiShen(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val taishenKey = getAppStringArray(R.array.almanac_taishen_key)
        val taishenValue = getAppStringArray(R.array.almanac_taishen_value)
        val tai = almanacData.taishen
        // taishen must be at least four characters long: characters 0–1 form the first key,
        // character 2 the second key, and everything from index 4 on is shown as the position.
        // Index 3 is skipped, so a six-character value gives the slices [0,2), [2,3) and [4,6).
        val taiShen1 = tai.substring(0, 2)
        val taiShen2 = tai.substring(2, 3)
        val taiShen3 = tai.substring(4)
        var shen28Zhi = ""
        // The first ten key entries are matched against the two-character part and the rest
        // against the single character, so the key array must have more than ten entries and keep
        // that split.
        for (i in 0..9) {
            if (taishenKey[i].contains(taiShen1)) {
                shen28Zhi = taishenValue[i]
                break
            }
        }
        var wuHangZhi = ""
        for (i in 10 until taishenKey.size) {
            if (taishenKey[i].contains(taiShen2)) {
                wuHangZhi = taishenValue[i]
                break
            }
        }
        val title1 = ResourceHelper.getString(R.string.almanac_taishen_today_position) + tai
        // When both lookups match, the two descriptions are joined with a connecting character;
        // when only the first matches, the result is the first description, the character and an
        // empty string.
        if (shen28Zhi.isNotEmpty()) {
            wuHangZhi = shen28Zhi + "和" + wuHangZhi
        }

        val title2 = ResourceHelper.getFormattedString(R.string.almanac_taishen_analysis, wuHangZhi, taiShen3)
        val taishen = AlmanacTextItem(title1, title2)
        return AlmanacItem(tab, tab.tabText, listOf(taishen), adBlock = getAdBlock(tab))
    }

    private fun getPengZuBaiJi(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        // The three rows come straight from precomputed labels and descriptions with no lookup.
        val ganBaiJi = AlmanacTextItem(almanacData.pzGanLabel, almanacData.pzGanDesc)
        val zhiBaiJi = AlmanacTextItem(almanacData.pzZhiLabel, almanacData.pzZhiDesc)
        val jianchengBaiJi = AlmanacTextItem(almanacData.pzJianchuLabel, almanacData.pzJianchuDesc)
        return AlmanacItem(tab, tab.tabText, listOf(ganBaiJi, zhiBaiJi, jianchengBaiJi), adBlock = getAdBlock(tab))
    }

    private fun getRiLu(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val riluList = ArrayList<AlmanacTextItem>()
        // -1 marks an absent lu-hu value; any other value indexes the earthly-branch array.
        if (-1 != almanacData.luHu) {
            val luHu = ResourceHelper.getFormattedString(R.string.alc_card_feixing_hulu, getAppStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu])
            riluList.add(AlmanacTextItem(luHu, ""))
        }
        // luJin uses the same -1 sentinel and otherwise indexes the heavenly-stem array; that stem
        // fills both the title and the description.
        if (-1 != almanacData.luJin) {
            val gan = getAppStringArray(R.array.oms_mmc_tian_gan)[almanacData.luJin]
            val jinlu = ResourceHelper.getFormattedString(R.string.alc_card_feixing_jinlu, gan)
            val jinlu_desc = ResourceHelper.getFormattedString(R.string.alc_card_feixing_jinlu_desc, gan)
            riluList.add(AlmanacTextItem(jinlu, jinlu_desc))
        }
        return AlmanacItem(tab, tab.tabText, riluList, adBlock = getAdBlock(tab))
    }

    private fun getLuckZodiac(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        // luckyzodiac needs at least three indices: index 0 gives the six-harmony animal, and
        // indices 1 and 2 give the three-harmony pair. Each index selects from the animal and
        // earthly-branch arrays in parallel.
        val luckyZodiac = almanacData.luckyzodiac
        val shengxiao = getAppStringArray(R.array.oms_mmc_animals)
        val diZhi = getAppStringArray(R.array.oms_mmc_di_zhi)
        val six = shengxiao[luckyZodiac[0]]
        val title_six_animal = getAppString(R.string.almanac_luck_shengxiao_six) + six
        val desc_six_animal =
            ResourceHelper.getFormattedString(R.string.almanac_lucky_zodiac_lh, six, diZhi[luckyZodiac[0]])
        val three = shengxiao[luckyZodiac[1]] + "、" + shengxiao[luckyZodiac[2]]
        val title_three_animal = getAppString(R.string.almanac_luck_shengxiao_three) + three
        val desc_three_animal = ResourceHelper.getFormattedString(
            R.string.almanac_lucky_zodiac_sh,
            shengxiao[luckyZodiac[1]], diZhi[luckyZodiac[1]],
            shengxiao[luckyZodiac[2]], diZhi[luckyZodiac[2]]
        )
        val luck = ArrayList<AlmanacTextItem>()
        luck.add(AlmanacTextItem(title_six_animal, desc_six_animal))
        luck.add(AlmanacTextItem(title_three_animal, desc_three_animal))
        return AlmanacItem(tab, tab.tabText, luck, adBlock = getAdBlock(tab))
    }

    private fun getLiuYao(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        // liuyao indexes both the title and description arrays, which must stay parallel; getWuHou
        // and getJinFuJing below follow the same pattern.
        val title = getAppStringArray(R.array.alc_data_liuyao)[almanacData.liuyao]
        val content = getAppStringArray(R.array.alc_data_liuyao_desc)[almanacData.liuyao]
        return AlmanacItem(tab, tab.tabText, listOf(AlmanacTextItem(title, content)), adBlock = getAdBlock(tab))
    }

    private fun getWuHou(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val title = getAppStringArray(R.array.alc_data_wuhou)[almanacData.wuhou]
        val content = getAppStringArray(R.array.alc_data_wuhou_desc)[almanacData.wuhou]
        return AlmanacItem(tab, tab.tabText, listOf(AlmanacTextItem(title, content)), adBlock = getAdBlock(tab))
    }

    private fun getJinFuJing(tab: AlmanacType, almanacData: AlmanacData): AlmanacItem {
        val title = getAppStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]
        val content = getAppStringArray(R.array.alc_data_jinfujing_desc)[almanacData.jinfujing]
        return AlmanacItem(tab, tab.tabText, listOf(AlmanacTextItem(title, content)), adBlock = getAdBlock(tab))
    }

    /**
     * 判断是否需要展示该内容
     * 宜、忌资源位的每个element都含有一个extend字段，该字段为一个jsonString，
     * 解析为List<Int>，对应R.array.almanac_yiji_list中的下标
     *
     * 用以校验，是否需要展示当前资源位的element
     */
    private fun isNeedShowContent(content: AdContentModel): Boolean {
        // Decides whether an ad stays: an empty extend, an unparsable extend or an empty index
        // list keeps it, and so does any exception thrown inside the outer try. Otherwise it stays
        // only if some listed index names a label found among today's yi entries. For example,
        // extend "[3,7]" keeps the ad when label 7 is one of today's yi entries.
        try {
            if (!content.extend.isNullOrEmpty()) {
                val bean: List<Int>? = try {
                    if (!content.extend.isNullOrEmpty()) {
                        val type = object : TypeToken<List<Int>>() {}.type
                        Gson().fromJson(content.extend, type)
                    } else null
                } catch (e: Exception) {
                    null
                }
                if (bean.isNullOrEmpty()) {
                    return true
                }
                // Only yidata is split here, on '#' when present and otherwise on spaces, matching
                // getYiJiData; ji entries never keep an ad.
                val yiJis = if (almanacData.yidata.toString().contains("#")) {
                    almanacData.yidata.toString().split("#")
                } else {
                    almanacData.yidata.toString().split(" ")
                }
                if (yiJis.isEmpty()) {
                    return false
                }
                for (index in bean) {
                    // An index outside the label array throws, and the outer catch then returns
                    // true, so such an ad is kept.
                    if (yiJis.indexOf(yijiLabels[index]) != -1) {
                        return true
                    }
                }
                return false
            } else {
                return true
            }
        } catch (e: Throwable) {
        }
        return true
    }

    /**
     * Holds only the first yi/ji name list, not the combined list built in getYiJiData, so extend
     * indices refer to this array alone.
     */
    private val yijiLabels by lazy {
        ResourceHelper.getStringArray(R.array.almanac_yiji_list)
    }

    /**
     * Each call rebuilds every item and looks up ad blocks again; for YiJi that lookup prunes the
     * shared block's ads each time.
     */
    private fun updateItemList() {
        val chaodu = ArrayList<AlmanacItem>()
        tabs.value?.forEach {
            when (it) {
                AlmanacType.ChongSha -> chaodu.add(getChongSha(it, almanacData))
                AlmanacType.JiShen -> chaodu.add(getJiShen(it, almanacData))
                AlmanacType.XiongSha -> chaodu.add(getXiongSha(it, almanacData))
                AlmanacType.HuangDao -> chaodu.add(getHuangHeiDao(it, almanacData))
                AlmanacType.SiZhu -> chaodu.add(getSiZhu(it, almanacData))
                AlmanacType.XingYunShengXiao -> chaodu.add(getLuckZodiac(it, almanacData))
                AlmanacType.WuXing -> chaodu.add(getWuXing(it, almanacData))
                AlmanacType.ErShiBaXiu -> chaodu.add(getErShiBaXiu(it, almanacData))
                AlmanacType.TaiShen -> chaodu.add(getTaiShen(it, almanacData))
                AlmanacType.PengZuBaiJi -> chaodu.add(getPengZuBaiJi(it, almanacData))
                AlmanacType.ShiErShen -> chaodu.add(getShiErShen(it, almanacData))
                AlmanacType.RiLu -> chaodu.add(getRiLu(it, almanacData))
                AlmanacType.LiuYao -> chaodu.add(getLiuYao(it, almanacData))
                AlmanacType.WuHou -> chaodu.add(getWuHou(it, almanacData))
                AlmanacType.JinFuJing -> chaodu.add(getJinFuJing(it, almanacData))
                else -> chaodu.add(getYiJiData(it, almanacData))
            }
        }
        itemsList.value = chaodu
    }

    /**
     * Turns an action string into a tab position; an action that maps to no tab in the list gives
     * -1, which is clamped to 0, the first tab.
     */
    fun getSelectTabIndex(suipiValue: String?): Int {
        val lists = tabs.value!!
        val tabType = fromAction(suipiValue)
        val index = lists.indexOf(tabType)
        return max(0, index)
    }

    /**
     * Must be called before loadPageData's callback runs, because that callback calls
     * updateItemList, which reads almanacData.
     */
    fun init(time: Long) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // Loads the AlmanacData for the calendar day holding the given epoch milliseconds and then
        // builds the items without ad blocks.
        this.almanacData = AlmanacHelper.getCachedAlmanacData(Utils.getContext(), cal)
        updateItemList()
    }

    /**
     * A null response leaves the previous blocks and items unchanged. Otherwise the blocks are
     * replaced and the items rebuilt so that each one picks up its block.
     */
    fun loadPageData() {
        ApiClient.loadAdPage("162") { adArticle: AdDataModel? ->
            if (adArticle == null) {
                return@loadAdPage
            }
            pageListData.clear()
            adArticle.data.forEach {
                // The title-right block is routed to its own LiveData; every other block becomes a
                // candidate for a tab.
                if (it.flag == "title_right_icon") {
                    titleRightData.value = it
                } else {
                    pageListData.add(it)
                }
            }
            // 更新数据
            updateItemList()
        }
    }

    fun onIntroClick(context: Context, tab: AlmanacType) {
        // Does nothing when the navigator is null; otherwise opens a web page using the tab's
        // action and the current date's solar time in milliseconds.
        ServiceLocator.getInstance().navigator()?.openWeb(context, tab.action, this@AlmanacDetailsVm.almanacData.solar.timeInMillis)
    }

    fun showAdvert(activity: Activity) {
    }

    /**
     * 展示弹窗
     */
    fun showDialog(activity: FragmentActivity?) {
        // A null activity returns without showing anything.
        activity ?: return
        val dialog = getDefaultDialogConfig(activity, "huangli_details")
        SelteTorManager.showDialog(activity, dialog)
    }
}
