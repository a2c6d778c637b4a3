package almanac.zeri

import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.vm.ZeRiCommonVm
import data.AlmanacDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** The common picker offers, group by group, the matters the calendar engine gives days as yi. */
@RunWith(RobolectricTestRunner::class)
class ZeriGroupsTest {

    @Test
    fun commonPickerListsTheEnginesYiMattersByGroup() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val vm = ZeRiCommonVm()
        vm.loadData()
        val tabs = vm.itemList.value!!.filterIsInstance<ZeriTabInfo>()
        val matters = tabs.flatMap { it.zeriTypeList!! }
        val yiTerms = HuangLiFactory.YI_JI.flatMap { it[0].split(" ") }.toSet()

        assertEquals("婚姻", tabs.first().name)
        val marriage = tabs.first().zeriTypeList!!.first { it.name == "嫁娶" }
        assertTrue(marriage.isYi && marriage.isDouble)
        assertEquals(yiTerms, matters.map { it.name }.toSet())
        // a term the engine gives only as ji is offered on the ji side alone
        assertTrue(matters.none { it.name == "诉讼" })
        assertTrue(AlmanacDataUtil.getZeriTabs(null, false).flatMap { it.zeriTypeList!! }.any { it.name == "诉讼" })
        // a matter is found in its own group only
        assertEquals("嫁娶", AlmanacDataUtil.getZeriType(1, marriage.id)!!.name)
        assertNull(AlmanacDataUtil.getZeriType(2, marriage.id))
    }
}
