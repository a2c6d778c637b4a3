package com.velviria.almanac.qifu

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import com.velviria.almanac.qifu.activity.MakeWishActivity
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** Making a wish to a god on the altar: the confirmed wish goes to the prayer server and is kept with the god. */
@RunWith(RobolectricTestRunner::class)
class MakeWishTest {

    @Test
    fun aConfirmedWishIsStoredWithTheGodAndListedByTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val connectivity = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        QifuDatabase.saveGods(listOf(God().apply { id = 7; name = "Guanyin"; type = "Bodhisattva"; faction = 1 }))
        val intent = Intent(ApplicationProvider.getApplicationContext(), MakeWishActivity::class.java)
            .putExtra("godId", 7).putExtra("usergodId", 41L).putExtra("wishType", 0)
        val activity = Robolectric.buildActivity(MakeWishActivity::class.java, intent).setup().get()
        val binding = activity.getViewBinding()
        binding.xuyuanContentEdittext.setText("  A healthy year for the family ")
        binding.qifuAddwishEt.setText("Li Ming")

        binding.vBaseTopView.fullBinding.rightText.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.xuyuan_confirm_button).performClick()
        val deadline = System.currentTimeMillis() + 3_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertTrue(activity.isFinishing)
        val wish = QifuDatabase.queryWishes(41L).single()
        assertEquals("A healthy year for the family", wish.content)
        assertEquals("Li Ming", wish.userName)
        var listed: String? = null
        WishApiClient.getInstance().fetchWishPage("", 41L, 1, 0, object : NoopResponseCallback() {
            override fun onSuccess(result: String) {
                listed = result
            }
        })
        val until = System.currentTimeMillis() + 3_000
        while (listed == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val page = JSONObject(ResponseParser.parseResponse(listed).content).getJSONArray("data")
        assertEquals(wish.id, page.getJSONObject(0).getLong("id"))
    }
}
