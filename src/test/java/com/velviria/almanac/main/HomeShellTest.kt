package com.velviria.almanac.main

import android.view.View
import android.view.ViewGroup
import app.ad.ModalRepository
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.dailog.HomeExitStayDialog
import converter.StringConverter
import http.HttpClient
import com.velviria.almanac.main.dailog.VipSalePopDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The home asks before leaving on the back key, and shows the modal service's pop-ups (the VIP sale first). */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theBackKeyAsksAndConfirmingLeaves() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HomeExitStayDialog>().single()
        assertTrue(dialog.isShowing)
        assertFalse(home.isFinishing)

        dialog.findViewById<View>(R.id.HomeExitDialog_tv_confirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(home.isFinishing)
    }

    @Test
    fun theVipSalePopUpShowsOnTheHome() {
        val products = """[{\"title\":\"Year\",\"img\":\"\",\"width\":80,\"height\":60},{\"title\":\"Month\",\"img\":\"\",\"width\":80,\"height\":60}]"""
        HttpClient.post<String>(ModalRepository.getModalUrl(false)).params("channel", ApiClient.getChannel())
            .params("timing", "shunli_cn_home_qifu")
            .upJson("""[{"title":"Tea","contentType":"url","content":"https://example.org/tea"},
                {"title":"Vip","content":"{\"customize_layout\":\"vip_products\"}","extendStr":"$products"}]""")
            .converter(StringConverter()).adapt().execute()
        Robolectric.buildActivity(HomeActivity::class.java).setup()

        fun find(v: View): View? = if (v is VipSalePopDialog) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var popup: View? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (popup == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            popup = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { find(it.window!!.decorView) }
        }
        assertNotNull(popup)
    }
}
