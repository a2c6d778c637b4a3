package elrevan

import json.JsonResponseConverter
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.TwelveGong
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** The Ziwei chart the app asks for (ElreVanDataApi's doushu request) is set up from the birth time by the art's rules. */
@RunWith(RobolectricTestRunner::class)
class ElreVanChartTest {

    private fun ask(birthday: String, gender: String, filters: String): ElreVanDataBean {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val request = ElreVanDataApi.getInstance().getDoushuRequest("Lin", birthday, gender, 0, -1, "20260301", filters, this)
        return request.converter(object : JsonResponseConverter<ElreVanDataBean>() {}).adapt().execute().body()
    }

    private fun stars(gong: TwelveGong) = gong.topText!!.map { it.topXingDiText_starname }

    @Test
    fun theChartPlacesTheMainStarsByTheBureauAndTheLunarDay() {
        // 1984-02-02 00:30 is 甲子 year, first lunar month, first day, 子 hour: life palace 丙寅, fire bureau six
        val chart = ask("1984020200", "male", "mingPanKan").data!!.mingPanKan!!
        val center = chart.centerText!!
        assertEquals("寅", center.minggong)
        assertEquals("火六局", center.mingju_value)
        assertEquals("禄存", center.mingzhu_value)
        val gongs = chart.twelveGong!!
        // day 1 in bureau 6: Ziwei in 酉, its group backwards, Tianfu mirrored to 未 and its group forwards
        assertEquals(listOf("紫微", "贪狼"), stars(gongs[9]).filter { it in MAIN })
        assertEquals(listOf("天机", "太阴"), stars(gongs[8]).filter { it in MAIN })
        assertEquals(listOf("廉贞", "七杀"), stars(gongs[1]).filter { it in MAIN })
        assertEquals(listOf("天府"), stars(gongs[7]).filter { it in MAIN })
        assertTrue(stars(gongs[2]).none { it in MAIN })
        // the 甲 year turns 廉贞 to 禄 and 太阳 to 忌
        assertEquals("禄", gongs[1].topText!!.first { it.topXingDiText_starname == "廉贞" }.topXingDiText_huaxing)
        assertEquals("忌", gongs[6].topText!!.first { it.topXingDiText_starname == "太阳" }.topXingDiText_huaxing)
        assertEquals("命宫·身", gongs[2].bottomText!!.bottomText_text)
        assertEquals("丙寅", gongs[2].bottomText!!.bottomText_tgdz)
        // a yang man's ten-year spans run forwards from the life palace, from the bureau's number
        assertEquals("6-15", gongs[2].bottomText!!.bottomText_daXian)
        assertEquals("16-25", gongs[3].bottomText!!.bottomText_daXian)
    }

    @Test
    fun spansRunByYearAndGenderAndTheReadingsFollowThePalaces() {
        // a yang-year (甲子) woman's ten-year spans run backwards from the life palace 寅
        val yangWoman = ask("1984020200", "female", "mingPanKan").data!!.mingPanKan!!.twelveGong!!
        assertEquals("16-25", yangWoman[1].bottomText!!.bottomText_daXian)
        // 乙丑 year (1985-03-01 is the tenth of the first lunar month), a woman: yin female, spans forwards
        val data = ask("1985030110", "female", "mingPanKan,mingPanDetail,zhuXingLable").data!!
        val gongs = data.mingPanKan!!.twelveGong!!
        val life = gongs.indexOfFirst { it.bottomText!!.bottomText_text!!.startsWith("命宫") }
        val next = (life + 1) % 12
        val lifeSpan = gongs[life].bottomText!!.bottomText_daXian!!.split("-")[0].toInt()
        assertEquals("${lifeSpan + 10}-${lifeSpan + 19}", gongs[next].bottomText!!.bottomText_daXian)
        // the life book's first palace is the life palace, read from its own main stars (or the opposite palace's)
        val first = data.mingPanDetail!![0]
        assertEquals("命宫", first.gong_wei)
        val own = stars(gongs[life]).filter { it in MAIN }
        val ruling = own.ifEmpty { stars(gongs[(life + 6) % 12]).filter { it in MAIN } }
        assertEquals(ruling.joinToString("、") { it + "星" }, data.zhuXingLable!!.zhuxing)
        assertTrue(first.part_midle!!.gong_wei_ji_xiong!!.matches(Regex("吉凶:\\d+\\.\\d%  [吉平凶]")))
    }

    @Test
    fun theDeviceSetsUpTheSameChartAsTheServer() {
        // the reading pages set the chart up on the device (MingGongFactory) from the person's lunar birth
        val person = ElrevanContact.newElrevanContact("Lin", 0, Calendar.getInstance().apply { set(1985, 2, 1, 10, 0) },
            false, 0, 8, ArrayList(), "")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val pan = MingGongFactory.getInstance(context).createMingPan(context, person.getLunar(), person.gender)
        val gongs = ask("1985030110", "female", "mingPanKan").data!!.mingPanKan!!.twelveGong!!
        val extra = setOf("天马", "火星", "铃星", "地空", "地劫")
        for (b in 0 until 12) {
            val own = pan.getGong(b).stars
            assertEquals(stars(gongs[b]), own.map { it.name }.filter { it !in extra })
            assertEquals(gongs[b].topText!!.map { it.topXingDiText_huaxing }, own.filter { it.name !in extra }.map { it.huaStar?.name?.substring(1).orEmpty() })
            assertEquals(gongs[b].bottomText!!.bottomText_text!!.substringBefore("·"), pan.getGong(b).gongName)
        }
        assertTrue(gongs[pan.mingGongIndex].bottomText!!.bottomText_text!!.startsWith("命宫"))
        // 乙 year: 紫微 takes 化科; the helpers stand in pairs
        assertEquals(30, pan.getStar(0).huaStar.id)
        assertEquals(pan.getStar(16).pairId, 17)
    }

    companion object {
        val MAIN = setOf("紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军")
    }
}
