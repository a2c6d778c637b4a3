/*
 * Binds single almanac feed cards through the same BaseMultiTypeAdapter the feed uses, in a
 * RecyclerView 480 px wide with unbounded height. Each card's text is checked against the engine's
 * data for 10 February 2024 from AlmanacHelper.getCachedAlmanacData. Plain cards go through show,
 * which lays out a list not attached to any window. Ad blocks go through showOnScreen, which puts
 * the list in a set-up activity and idles the looper so data bindings run. Nested lists, such as
 * the hours and the colours, need their own layout call before their rows exist. Two tests touch
 * shared state: WuXingColors keeps the saved colours, while the fortune test puts
 * RecordModelCache's record back.
 */
package com.velviria.almanac.almanac.card

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.FeixingCardHolder
import com.velviria.almanac.almanac.card.holder.HuangLiParamsCardBinder
import com.velviria.almanac.almanac.card.holder.ShiChenBinder
import com.velviria.almanac.almanac.card.holder.QifuCardDelegate
import com.velviria.almanac.almanac.card.holder.VipWealCardHolder
import com.velviria.almanac.almanac.card.holder.HorizontalImageBlockBinder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import com.velviria.almanac.almanac.card.holder.TodayYunshiHolder
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.system.ActivityLauncher
import account.RecordModelCache
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.card.holder.LuopanCardBinder
import com.velviria.almanac.almanac.card.holder.ShiChenViewBinder
import com.velviria.almanac.almanac.card.holder.WuXingDressBinder
import com.velviria.almanac.dress.bean.WuXingResp
import com.velviria.almanac.util.res.GsonUtils
import app.wuxing.WuXingColors
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Cards of the almanac feed, bound as the tab's list binds them, showing a day from the engine. */
@RunWith(RobolectricTestRunner::class)
class AlmanacFeedCardsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Cleared first so the time fields are zero; months are 0-based, so FEBRUARY with 10 gives 10
     * Feb 2024.
     */
    private val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) }

    /**
     * Width exactly 480, height UNSPECIFIED so the view takes its full content height; layout then
     * places it, which is what makes RecyclerView create rows.
     */
    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        v.layout(0, 0, 480, v.measuredHeight)
    }

    /**
     * Registers the binder for the item's runtime class, gives the adapter that single item and
     * returns row 0 after layout; before layout the list has no children.
     */
    private fun <T : Any> show(item: T, binder: com.drakeet.multitype.ItemViewBinder<T, *>): View {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = BaseMultiTypeAdapter().apply {
            register(item.javaClass, binder)
            resetNotify(listOf(item))
        }
        layout(list)
        return list.getChildAt(0)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun flyingStarCardShowsTheYearMonthAndDayStarsAroundTheCentre() {
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val card = show(FeixingCardHolder.FeixingCardItem(data), FeixingCardHolder())
        // The day star in the centre is looked up in this array by index, while the year and month
        // stars are printed as plain numbers.
        val numbers = context.resources.getStringArray(R.array.alc_card_number_string2)
        // the centre cell holds the year's, the month's and the day's centre stars
        assertEquals(data.ymdhIndex[0].toString(), text(card, R.id.alc_card_feixing_item_4_0))
        assertEquals(data.ymdhIndex[1].toString(), text(card, R.id.alc_card_feixing_item_4_1))
        assertEquals(numbers[data.ymdhIndex[2]], text(card, R.id.alc_card_feixing_item_4_2))
        // Cell 2_2 shows feixing[0][2] through the same number array.
        assertEquals(numbers[data.feixing[0][2]], text(card, R.id.alc_card_feixing_item_2_2))
        val desc = context.resources.getStringArray(R.array.alc_data_feixing_desc)
        // Descriptions are 1-based against the array: star 5, for example, reads desc[4].
        assertEquals(desc[data.ymdhIndex[2] - 1], text(card, R.id.alc_card_feixing_day_text))
        assertEquals(desc[data.ymdhIndex[0] - 1], text(card, R.id.alc_card_feixing_year_text))
    }

    @Test
    fun flyingStarCardWithoutADayIgnoresATap() {
        // An item built without data; the check is only that the tap does not throw.
        val card = show(FeixingCardHolder.FeixingCardItem(), FeixingCardHolder())
        card.findViewById<View>(R.id.alc_feixing_card).performClick()
    }


    @Test
    fun doubleHourCardListsTheDaysHoursFromTheEngine() {
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val hours = show(ShiChenViewBinder.ShiChenItem(data), ShiChenViewBinder()).findViewById<RecyclerView>(R.id.alc_shichen_rv)
        // The inner hour list is laid out on its own; without this it has no rows to read.
        layout(hours)

        // Thirteen rows are expected, and the first one starts at 23:00.
        assertEquals(13, hours.adapter!!.itemCount)
        val first = hours.getChildAt(0)
        // A jia day starts with the jia-zi hour, which spans midnight
        assertEquals("甲子时", text(first, R.id.tvName))
        assertEquals("23:00－00:59", text(first, R.id.tvTime))
        assertEquals("出行：正北", text(first, R.id.tvDirection))
        // A value of 1 in shichenxiongji for the hour means 吉; any other value means 凶.
        assertEquals(if (data.shichenxiongji[0] == 1) "吉" else "凶", text(first, R.id.tvJiXiong))
        assertEquals(context.resources.getStringArray(R.array.alc_ys_yi)[0], text(first, R.id.tvYi))
    }

    @Test
    fun dressCardShowsTheFavouredAndUnfavouredElementsWithTheirColours() {
        // the server's answer: wood favoured, metal unfavoured, and each element's colours
        val json = """{"ret":0,"data":{"wuXingClothing":{"dec":[{"wuXingId":1,"title":"大吉"},{"wuXingId":4,"title":"平"},{"wuXingId":0,"title":"不宜"}]}},
            "color":[[{"color":"#FFD700","dec":"金"},{"color":"#FFFFFF","dec":"白"},{"color":"#C0C0C0","dec":"银"}],
            [{"color":"#00A000","dec":"绿"},{"color":"#00C0C0","dec":"青"},{"color":"#80C080","dec":"翠"},{"color":"#008000","dec":"墨绿"}],
            [],[],[]]}"""
        // The answer marks wuXingId 1 大吉 and wuXingId 0 不宜; the card must show them as 木 and 金,
        // and the favoured list must show three rows, starting with 绿, the first of list 1's four
        // colours.
        val resp = GsonUtils.fromJson(json, WuXingResp::class.java)
        // Saved before binding so the colours are in place when the card draws; this state stays
        // set after the test.
        WuXingColors.saveColorLists(resp.color)
        val card = show(WuXingDressBinder.WuXingItem(resp), WuXingDressBinder())
        assertEquals("木", text(card, R.id.tvJi))
        assertEquals("金", text(card, R.id.tvBad))
        val favoured = card.findViewById<RecyclerView>(R.id.rvListLeft)
        layout(favoured)
        assertEquals(3, favoured.adapter!!.itemCount)
        assertEquals("绿", text(favoured.getChildAt(0), R.id.tvName))
    }

    @Test
    fun compassCardShowsEachGodsDirectionUnderItsName() {
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val card = show(LuopanCardBinder.LuopanCardItem(data), LuopanCardBinder())
        // The four direction strings must appear in this order: xi, cai, gui, sheng.
        assertEquals(listOf(data.xishenfwStr, data.caishenfwStr, data.guishenfwStr, data.shengmenfwStr),
            listOf(R.id.alc_card_luopan_xi, R.id.alc_card_luopan_cai, R.id.alc_card_luopan_gui, R.id.alc_card_luopan_sheng).map { text(card, it) })
        assertEquals("财神", text(card, R.id.alc_card_luopan_cai_label))
    }

    @Test
    fun paramsCardNamesTheSolarTermTheDayLiesInWithItsStartDate() {
        // Binds the params card for a 2024 date and returns the text shown for its solar term.
        fun termShown(month: Int, date: Int): String {
            val d = Calendar.getInstance().apply { clear(); set(2024, month, date) }
            val card = show(HuangLiParamsCardBinder.ParamsItem(AlmanacHelper.getCachedAlmanacData(context, d)), HuangLiParamsCardBinder())
            return text(card, R.id.alc_jieqi)
        }
        // between the month's jie and qi: the jie; after the qi: the qi; before January's jie: last year's winter solstice
        assertTrue(termShown(Calendar.MARCH, 10), termShown(Calendar.MARCH, 10).startsWith("惊蛰  (3月5日 "))
        assertTrue(termShown(Calendar.MARCH, 25), termShown(Calendar.MARCH, 25).startsWith("春分  (3月20日 "))
        assertTrue(termShown(Calendar.JANUARY, 3), termShown(Calendar.JANUARY, 3).startsWith("冬至  (12月22日 "))
    }

    @Test
    fun paramsCardShowsTheDaysGodsAndItsHou() {
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val card = show(HuangLiParamsCardBinder.ParamsItem(data), HuangLiParamsCardBinder())
        // The engine joins the gods with '#'; the card shows them separated by spaces.
        assertEquals(data.jishen.replace("#", " "), text(card, R.id.alc_jishen))
        assertEquals(data.xiongshen.replace("#", " "), text(card, R.id.alc_xiongshen))
        // wuhou is an index into alc_data_wuhou.
        assertEquals(context.resources.getStringArray(R.array.alc_data_wuhou)[data.wuhou], text(card, R.id.alc_wuhou))
    }

    @Test
    fun hoursCardHighlightsTheCurrentDoubleHourAndHidesFolkloreWithoutData() {
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val card = show(ShiChenBinder.Item(data), ShiChenBinder())
        val hours = card.findViewById<RecyclerView>(R.id.rvShiChen)
        layout(hours)
        // Uses the real clock rather than the fixed day, so the expected row depends on the hour
        // the test runs; getLunarTime's value mod 12 picks the row.
        val now = Lunar.getLunarTime(Calendar.getInstance()[Calendar.HOUR_OF_DAY]) % 12
        val name = text(hours.getChildAt(now), R.id.tvShiChen)
        assertEquals(context.getString(R.string.alc_shichen_label_shichen, name), text(card, R.id.tvCurrentTime))
        assertEquals(data.caishenfwStr, text(card, R.id.tvLabelCai))
        // No folklore data is given, so that block must be GONE.
        assertEquals(View.GONE, card.findViewById<View>(R.id.blockFolklore).visibility)
    }

    @Test
    fun prayerTableCardShowsTheCountOnlyWhenThereIsOne() {
        // signNum "12" must show the count, formatted with lj_format_qifu; the second item has no
        // signNum and must hide it.
        val counted = show(QifuCardDelegate.QifuCardItem(QifuCardDelegate.QifuTaiItem(name = "观音", signNum = "12")), QifuCardDelegate())
        assertEquals(View.VISIBLE, counted.findViewById<View>(R.id.vTvNum).visibility)
        assertEquals(context.getString(R.string.lj_format_qifu, "12"), text(counted, R.id.vTvNum))
        assertEquals("观音", text(counted, R.id.vTvName))
        val none = show(QifuCardDelegate.QifuCardItem(QifuCardDelegate.QifuTaiItem(name = "观音")), QifuCardDelegate())
        assertEquals(View.GONE, none.findViewById<View>(R.id.vTvNum).visibility)
    }

    @Test
    fun todaysFortuneCardShowsTheScoresAndMovesTheBubbleToTheTappedTip() {
        // Only created, not resumed; it serves as the context for ActivityLauncher.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val today = GsonUtils.fromJson("""{"scores":[{"title":"综合","score":80},{"title":"感情","score":61},{"title":"事业","score":62},
            {"title":"财运","score":63},{"title":"出行","score":64},{"title":"健康","score":65}],
            "tips":[{"title":"幸运颜色","value":"红色","analysis":"宜穿红"},{"title":"幸运数字","value":"8","analysis":"逢八则吉"},
            {"title":"财位","value":"东南","analysis":"财在东南"},{"title":"幸运食物","value":"面","analysis":"宜吃面"}]}""", YunshiToday::class.java)
        // The shared record is swapped for the sample only while the holder binds, and finally
        // restores it even if binding throws.
        val kept = RecordModelCache.recordLiveData.value
        RecordModelCache.recordLiveData.value = RecordModelCache.createSampleRecord()
        val card = try {
            show(TodayYunshiHolder.TodayYunshiItem(today), TodayYunshiHolder(ActivityLauncher(activity)))
        } finally {
            RecordModelCache.recordLiveData.value = kept
        }
        // Only four of the six score titles have views that are checked.
        assertEquals(listOf("综合", "感情", "财运", "健康"), listOf(R.id.tvTotal, R.id.tvGanQing, R.id.tvCaiYun, R.id.tvJianKang).map { text(card, it) })
        assertEquals(listOf("红色", "8", "东南", "面"), listOf(R.id.tvLuckyColor, R.id.tvLuckyNum, R.id.tvLuckyDirection, R.id.tvLuckyFood).map { text(card, it) })
        // the colour tip starts chosen; a tap on the number moves the choice and the bubble's text there
        assertTrue(card.findViewById<View>(R.id.tvLuckyColor).isSelected)
        assertEquals("宜穿红", text(card, R.id.tvDesc))
        // Clicks within 300 ms of the last one are dropped, so the test waits 310 ms first.
        Thread.sleep(310)
        card.findViewById<View>(R.id.llNum).performClick()
        assertEquals("逢八则吉", text(card, R.id.tvDesc))
        assertTrue(card.findViewById<View>(R.id.tvLuckyNum).isSelected && !card.findViewById<View>(R.id.tvLuckyColor).isSelected)
        // on the sample record (no record of one's own) the card shows its mask over the scores
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.rlMask).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.clContent).visibility)
    }

    /** A block's row as the page shows it: in a list on the screen, so that its data bindings run. */
    private fun showOnScreen(block: AdBlockModel, binder: com.drakeet.multitype.ItemViewBinder<AdBlockModel, *>): View {
        // The row is attached to a set-up activity's window, and the looper is idled 100 ms so
        // pending bindings run.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = BaseMultiTypeAdapter().apply {
            register(AdBlockModel::class.java, binder)
            resetNotify(listOf(block))
        }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.getChildAt(0)
    }

    @Test
    fun adBlocksListTheirImagesUnderTheTitleAndTheSidewaysOneTakesItsMoreTextFromExtend() {
        val block = GsonUtils.fromJson("""{"title":"会员福利","extend":"{\"more\":\"查看更多\"}",
            "adList":[{"img":"a.png"},{"img":"b.png"},{"img":"c.png"}]}""", AdBlockModel::class.java)
        // Title comes from the block, and the inner list gets one row per adList entry, three
        // here.
        val weal = showOnScreen(block, VipWealCardHolder(BCPageConfig.getInstance()))
        assertEquals("会员福利", text(weal, R.id.tvTitle))
        assertEquals(3, weal.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)

        // The sideways block takes its more text from the extend JSON string.
        assertEquals("查看更多", text(showOnScreen(block, HorizontalImageBlockBinder(BCPageConfig.getInstance())), R.id.tvMore))
        // With extend emptied to {} and json cleared, there is no more text, so the label must be
        // GONE.
        block.extend = "{}"
        block.json = null
        val none = showOnScreen(block, HorizontalImageBlockBinder(BCPageConfig.getInstance()))
        assertEquals(View.GONE, none.findViewById<View>(R.id.tvMore).visibility)
    }
}
