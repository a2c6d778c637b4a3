/*
 * Loads zodiac readings from the StandInServer through two view models and checks the items they
 * publish in itemsData. Before each test, the app.server.url property points at that server and
 * the AdPages rule is given page 398's layout. load and pair each start a view model's load, then
 * sleep and idle the main looper until the expected items arrive or ten seconds pass, and return
 * whatever is there.
 */
package com.velviria.almanac.shengxiao

import android.os.Looper
import app.shengxiao.ui.CharacterCardBinder
import app.shengxiao.ui.PairGuideAdapter
import app.shengxiao.ui.PairTagAdapter
import com.velviria.almanac.shengxiao.binder.PeiDuiFenXiBinder
import com.velviria.almanac.shengxiao.binder.PeiDuiGoodBadBinder
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import app.shengxiao.ui.PairCardBinder
import app.shengxiao.ui.YunShiDelegate
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.util.Calendar
import testsupport.AdPages

/** The zodiac fortune tab loads an animal's reading from the zodiac server and lists its cards. */
@RunWith(RobolectricTestRunner::class)
class ZodiacFortuneTest {

    @get:Rule
    val adPages = AdPages()

    @Before
    fun pointHostsAtStandIn() {
        // The server is started and its URL set before any view model is made, so their requests
        // go to it.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // the zodiac page's layout (page 398) places the character and the pairing cards
        adPages.put("398", """[{"flag":"shengxiao_xingge"},{"flag":"shengxiao_peidui"}]""")
    }

    private fun load(type: Int, animal: Int): List<Any> {
        val vm = ShengXiaoTabVm()
        vm.loadShengXiaoData(type, animal, arrayOf(type, 6, 13), Calendar.getInstance().get(Calendar.YEAR))
        val end = System.currentTimeMillis() + 10_000
        // The wait ends only once a PairRankItem is present, not when the list first fills. After
        // ten seconds the list is returned as it stands, and the single() calls then report what
        // is missing.
        while (vm.itemsData.value.orEmpty().none { it is PairCardBinder.PairRankItem } && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm.itemsData.value.orEmpty()
    }

    @Test
    fun todaysReadingListsScoreChartsCharacterAndPairs() {
        val items = load(0, 0)

        val score = items.filterIsInstance<YunShiDelegate.YunShiItem>().single()
        assertTrue(score.info?.tag.orEmpty().startsWith("今日"))
        val charts = items.filterIsInstance<YunShiFenXiBinder.ChartItem>().single().dayYunShi?.fenXi.orEmpty()
        // Each of the four analysis charts must carry 13 scores.
        assertEquals(listOf(13, 13, 13, 13), charts.map { it.score.orEmpty().size })
        assertTrue(items.filterIsInstance<CharacterCardBinder.CharacterItem>().single().xingGe?.generalXingGe.orEmpty().isNotEmpty())
        // the rat's best match is its harmony partner, the ox, then its triple-harmony partners
        val pairs = items.filterIsInstance<PairCardBinder.PairRankItem>().single().pairRank?.malePaiHang.orEmpty()
        // With the rat at index 0, indexes 1, 4 and 8 are the ox, dragon and monkey, and 6, the
        // last, is the horse.
        assertEquals(listOf(1, 4, 8), pairs.take(3).map { it.itsAnimalsIndex })
        assertTrue(pairs.last().itsAnimalsIndex == 6)
    }

    private fun pair(animal: Int, its: Int): ShengXiaoPeiDuiVm {
        val vm = ShengXiaoPeiDuiVm()
        vm.loadShengXiaoData(animal, arrayOf(12), Calendar.getInstance().get(Calendar.YEAR), its)
        val end = System.currentTimeMillis() + 10_000
        // Unlike load, this waits for any item at all. It returns the view model so both
        // peiDuiInfo and itemsData can be read.
        while (vm.itemsData.value.isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm
    }

    @Test
    fun pairingScoresTheTwoAnimalsBranches() {
        val harmony = pair(0, 1)
        assertEquals("六合", harmony.peiDuiInfo.value?.tag)
        // tag, analysis, strengths and weaknesses, then the advice
        assertEquals(listOf(PairTagAdapter.PairTagItem::class, PeiDuiFenXiBinder.PeiDuiFenXiData::class,
            PeiDuiGoodBadBinder.PeiDuiGoodBadData::class, PairGuideAdapter.PairGuideItem::class),
            harmony.itemsData.value.orEmpty().map { it::class })
        val clash = pair(0, 6)
        assertEquals("相冲", clash.peiDuiInfo.value?.tag)
        // Rat with ox is tagged 六合 and rat with horse 相冲, and the harmony pair must score higher
        // than the clash.
        assertTrue(harmony.peiDuiInfo.value!!.score!! > clash.peiDuiInfo.value!!.score!!)
    }
}
