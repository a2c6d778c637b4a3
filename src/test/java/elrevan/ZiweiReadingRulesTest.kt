package elrevan

import analysis.GeJuFactory
import analysis.XingGeFactory
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.lunar.Lunar
import oms.mmc.elrevan.model.GeJuPanDuan
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanJiXiongUtil
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the chart reading pages rest on: the chart's patterns, the palace score, the tables keyed by star ids. */
@RunWith(RobolectricTestRunner::class)
class ZiweiReadingRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun chart(year: Int, month: Int, day: Int, hour: Int): MingPan {
        val birth = Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, 0) }
        return MingGongFactory.getInstance(context).createMingPan(context, Lunar(birth), 1)
    }

    @Test
    fun thePatternsFollowWhereTheStarsStandAroundTheLifePalace() {
        // 1980-01-08 戌 hour: 紫微 and 天府 both in the life palace 寅
        val together = GeJuPanDuan(chart(1980, 1, 8, 20))
        assertEquals(listOf(GeJuPanDuan.ZI_FU_TONG_GONG), together.getGeJuIndex(60f))
        // 1980-01-01 子 hour: they only face the life palace from its three sides
        val apart = GeJuPanDuan(chart(1980, 1, 1, 0)).getGeJuIndex(60f)
        assertFalse(apart.contains(GeJuPanDuan.ZI_FU_TONG_GONG))
        assertTrue(apart.contains(GeJuPanDuan.ZI_FU_CHAO_YUAN))
        // a low life palace score breaks the lucky pattern, which the page then lists with the unlucky ones (level > 50)
        val broken = GeJuFactory(context).getGeJuList(together.getGeJuIndex(30f)).single()
        assertTrue(broken.level > 50)
        assertEquals("紫府同宫格（破格）", broken.name)
    }

    @Test
    fun thePalaceScoreIsTheShareOfHelpInHelpAndHarm() {
        assertEquals(listOf(50f, 2f), ElrevanJiXiongUtil.calculate(0f, 0f).toList())
        assertEquals(listOf(90f, 4f), ElrevanJiXiongUtil.calculate(9f, 1f).toList())
        assertEquals(listOf(25f, 1f), ElrevanJiXiongUtil.calculate(1f, 3f).toList())
    }

    @Test
    fun theCharacterReadingIsComposedFromEachMainStarOfThePalace() {
        val rows = context.resources.getStringArray(R.array.elrevan_reading_main_stars).map { it.split("|") }
        // 紫微 (0) and 天府 (6), as the life palace of 1980-01-08 holds them
        val reading = XingGeFactory(context).getData(0, 6)
        assertEquals("紫微、天府", reading.title)
        assertTrue(reading.advantage.contains(rows[0][3]) && reading.advantage.contains(rows[6][3]))
        assertEquals(rows[0][4] + "；" + rows[6][4], reading.disadvantage)
    }
}
