/*
 * Opens ZeriDetailActivity for a matter's result item and checks what the page shows and shares.
 * open() finds the first day from today whose yi holds the matter and passes ResultItemFactory's
 * item plus two zero longs as extras. It then polls the fragment's ZeRiDetailsVm until it holds
 * four other lucky days and page list data and the tips text is filled. The tests read the bottom
 * rows for the day's yi and ji, follow the share icon to a chooser wrapping a PNG send, and build
 * the page for an item whose matter is null.
 */
package com.velviria.almanac.almanac.zeri

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.fragment.ZeriDetailFragment
import com.velviria.almanac.almanac.zeri.vm.ZeRiDetailsVm
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.util.res.CacheDirHelper
import data.AlmanacDataUtil
import helper.ResultItemFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Calendar

/** A picked day's detail page (ZeriDetailActivity, with the extras AlmanacNavigator.openZeriDetail sends for a listed day). */
@RunWith(RobolectricTestRunner::class)
class ZeriDetailTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The matter under test is the first one of the second tab from getZeriTabs(context, true).
     */
    private val type: ZeriType = AlmanacDataUtil.getZeriTabs(context, true)[1].zeriTypeList!!.first()
    private lateinit var data: AlmanacData
    private lateinit var vm: ZeRiDetailsVm

    @Before
    fun server() {
        // Each test points app.server.url at a freshly started StandInServer before the page
        // loads.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /** Opens the page of the first day from today whose yi holds the matter, and waits for its other days, ad page and tips. */
    private fun open(): ZeriDetailActivity {
        val day = Calendar.getInstance()
        // Steps one day at a time from today and stops only when a day's yi contains the matter's
        // name.
        while (!AlmanacHelper.getCachedAlmanacData(context, day).yidata.contains(type.name)) day.add(Calendar.DATE, 1)
        data = AlmanacHelper.getCachedAlmanacData(context, day)
        val intent = Intent(context, ZeriDetailActivity::class.java)
            .putExtra("ext_data_1", ResultItemFactory.create(type, data)).putExtra("ext_data_2", 0L).putExtra("ext_data_3", 0L)
        val page = Robolectric.buildActivity(ZeriDetailActivity::class.java, intent).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<ZeriDetailFragment>().single()
        // The view model is taken from the fragment's store, not the activity's.
        vm = ViewModelProvider(fragment)[ZeRiDetailsVm::class.java]
        val tips = page.findViewById<TextView>(R.id.tvTips)
        val until = System.currentTimeMillis() + 30_000
        // Polls every 50 ms for up to 30 s; a timeout also ends the loop, so the tips assertion
        // below is what fails when loading never finishes.
        while (!(vm.otherLuckDayData.value?.size == 4 && vm.pageListData.value != null && tips.text.isNotEmpty()) &&
            System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(tips.text.isNotEmpty())
        return page
    }

    @Test
    fun dayPageShowsTheDaysYiAndJiForTheMatter() {
        val page = open()
        val rows = page.findViewById<ViewGroup>(R.id.almanac_zeri_bottom_container)
        // Maps each bottom row's title to its content text; the content is nullable because a row
        // may lack that view, and a repeated title keeps the last row.
        val texts = (0 until rows.childCount).map { i ->
            val row = rows.getChildAt(i)
            row.findViewById<TextView>(R.id.almanac_zeri_detail_title_tv).text.toString() to
                row.findViewById<TextView?>(R.id.almanac_zeri_detail_content_tv)?.text?.toString()
        }.toMap()
        // The matter's row is titled with its name plus "宜忌" and lists the day's full yi and ji
        // after the "宜：" and "忌：" prefixes.
        assertEquals("宜：${data.yidata}\n忌：${data.jidata}", texts["${type.name}宜忌"])
        assertEquals(4, vm.otherLuckDayData.value!!.size)
        // Each of the four other days must hold the matter in its yi and differ from the opened
        // day in year, month or day.
        assertTrue(vm.otherLuckDayData.value!!.all {
            it.yidata.contains(type.name) && listOf(it.solarYear, it.solarMonth, it.solarDay) != listOf(data.solarYear, data.solarMonth, data.solarDay)
        })
    }

    @Test
    fun shareIconOffersTheDaysCardThroughTheShareSheet() {
        testsupport.forgetFileProviderFolders()
        val page = open()
        // Sleeps 310 ms before clicking, the same gap these tests leave before every click.
        Thread.sleep(310)
        page.findViewById<android.view.View>(R.id.ivShare).performClick()

        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent in EXTRA_INTENT, and that intent must be an
        // ACTION_SEND with type image/png.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val picture = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("oms.mmc.almanac.gm.provider", picture.authority)
        // The stream URI uses the app's provider authority, and its last path segment must name a
        // non-empty file in CacheDirHelper's cache directory.
        assertTrue(java.io.File(CacheDirHelper.getCacheDirectory(context), picture.lastPathSegment!!).length() > 0)
    }

    @Test
    fun aDayWithoutItsMatterOpensItsPage() {
        // Builds a real item for today and then sets zeriType to null; the test passes if setup()
        // finishes without throwing.
        val item = ResultItemFactory.create(type, AlmanacHelper.getCachedAlmanacData(context, Calendar.getInstance())).apply { zeriType = null }
        val intent = Intent(context, ZeriDetailActivity::class.java).putExtra("ext_data_1", item).putExtra("ext_data_2", 0L).putExtra("ext_data_3", 0L)
        Robolectric.buildActivity(ZeriDetailActivity::class.java, intent).setup()
    }
}
