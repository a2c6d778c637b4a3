package com.velviria.almanac.main.dailog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ad.ModalRepository
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.dailog.manager.MainAlertManager
import converter.StringConverter
import http.HttpClient
import oms.mmc.bcdialog.SelteTor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The home's pop-ups come from the modal service: the VIP sale pop-up with its products first, the others after it is closed. */
@RunWith(RobolectricTestRunner::class)
class MainAlertManagerTest {

    /**
     * Depth-first search that returns the first matching view in child order, or null if the tree
     * holds none. A view that is neither type and has no children ends its branch.
     */
    private fun find(v: View): View? {
        if (v is VipSalePopDialog || v is SelteTor) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun shownPopup(): View? {
        // Only the most recent dialog is looked at, and only while it is showing, so a dismissed
        // pop-up counts as none.
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        return if (dialog.isShowing) find(dialog.window!!.decorView) else null
    }

    @Test
    fun vipSaleShowsFirstThenTheOtherPopUps() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The products travel inside the second entry's extendStr as a JSON string, which is why
        // their quotes are escaped. Its two entries give the two items expected on rvProducts
        // below.
        val products = """[{\"title\":\"Year\",\"img\":\"\",\"width\":80,\"height\":60},{\"title\":\"Month\",\"img\":\"\",\"width\":80,\"height\":60}]"""
        // The post runs to completion here, before showDialog is called, so the pop-ups are
        // already in place when the manager asks for them.
        HttpClient.post<String>(ModalRepository.getModalUrl(false)).params("channel", ApiClient.getChannel())
            .params("timing", "shunli_cn_home_qifu")
            .upJson("""[{"title":"Tea","contentType":"url","content":"https://example.org/tea"},
                {"title":"Vip","content":"{\"customize_layout\":\"vip_products\"}","extendStr":"$products"}]""")
            .converter(StringConverter()).adapt().execute()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        MainAlertManager().showDialog(activity)
        val deadline = System.currentTimeMillis() + 10_000
        while (shownPopup() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The sale pop-up must be the first one shown even though it is listed second. If the
        // other pop-up came first, this cast throws.
        val sale = shownPopup() as VipSalePopDialog
        assertEquals(2, sale.findViewById<RecyclerView>(com.velviria.almanac.main.R.id.rvProducts).adapter!!.itemCount)

        // setOnClick drops any click within 300 ms of the last one, app-wide (and test-wide).
        Thread.sleep(310)
        sale.findViewById<View>(com.velviria.almanac.main.R.id.btnClose).performClick()
        Thread.sleep(310)
        ShadowLooper.idleMainLooper()
        // an answer from the cache and the network's each start the flow (the homes of other tests fill the cache)
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && find(it.window!!.decorView) is SelteTor })
    }
}
