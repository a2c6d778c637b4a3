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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import android.preference.PreferenceManager
import com.velviria.almanac.util.res.ResourceHelper2
import org.junit.Assert.assertEquals
import util.toDPI
import android.widget.TextView
import app.util3.KvStore
import com.velviria.almanac.util.NewFeatureStore
import com.velviria.almanac.util.res.AlmanacPrefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.util.MissionManager
import org.robolectric.Shadows.shadowOf
import playstore.PlayStore
import testsupport.AdPages
import testsupport.signIn
import testsupport.waitFor

/** The home asks before leaving on the back key, and shows the modal service's pop-ups (the VIP sale first). */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @get:Rule
    val adPages = AdPages()

    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theBackKeyAsksAndConfirmingLeaves() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HomeExitStayDialog>().distinct().single()
        assertTrue(dialog.isShowing)
        assertFalse(home.isFinishing)

        dialog.findViewById<View>(R.id.HomeExitDialog_tv_confirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(home.isFinishing)
        // the time of leaving is kept as the last use, which the next exit's tips and the offering notice read
        assertTrue(System.currentTimeMillis() - AlmanacPrefs.getAlcLongWithDefault(home, "key_last_open_app_times", 0L) < 60_000)
    }

    @Test
    fun theShownTabTakesTheBackKeyFirst() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("key_calendar_fragment")
        ShadowLooper.idleMainLooper()
        // the calendar tab scrolled down to its news: the back key brings the calendar back instead of asking to leave
        home.supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!.requireView()
            .findViewById<View>(com.velviria.almanac.perpetualcalendar.R.id.titleNewsLayout).visibility = View.VISIBLE
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<HomeExitStayDialog>().isEmpty())
    }

    @Test
    fun theVipSalePopUpShowsOnTheHome() {
        val products = """[{\"title\":\"Year\",\"img\":\"\",\"width\":80,\"height\":60},{\"title\":\"Month\",\"img\":\"\",\"width\":80,\"height\":60}]"""
        HttpClient.post<String>(ModalRepository.getModalUrl(false)).params("channel", ApiClient.getChannel())
            .params("timing", "shunli_cn_home_qifu")
            .upJson("""[{"title":"Tea","contentType":"url","content":"https://example.org/tea"},
                {"title":"Vip","content":"{\"customize_layout\":\"vip_products\"}","extendStr":"$products"}]""")
            .converter(StringConverter()).adapt().execute()
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }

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

    @Test
    fun theHomePageGivesTheFloatingQifuButton() {
        adPages.put("121", """[{"flag":"main_floating_btn_qifu","width":70,"height":64,"right":-5,
                "adList":[{"title":"Qifu","img":"${StandInServer.start().baseUrl()}/qifu.png"}]}]""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        val button = home.findViewById<View>(R.id.ivFloat)
        // the block's size and place are applied once it arrives; whether it shows then follows the almanac tab (hidden
        // while its header moves, shown again once the picture is loaded, which the stand-in server does not serve)
        waitFor { button.layoutParams.width == 70.toDPI() }
        assertEquals(70.toDPI(), button.layoutParams.width)
        assertEquals(0, (button.layoutParams as ViewGroup.MarginLayoutParams).marginEnd)
    }

    @Test
    fun theSettingsAreCarriedOverOnceTheHomeShows() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("week_head", "1").commit()
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }
        val carried = ResourceHelper2.getPreferences(RuntimeEnvironment.getApplication())
        waitFor { ResourceHelper2.isMigrated(carried, 1) }
        assertEquals("1", carried.getString("week_head", null))
    }

    private fun exitTips(): List<String> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HomeExitStayDialog>().last()
        return listOf(R.id.tv_news1, R.id.tv_news2).map { dialog.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun theExitDialogOffersACachedNewsItem() {
        // the almanac tab's news has no tabs here, so its first category's articles do not take the cache's place
        adPages.put("546", "[]")
        KvStore.putValue("key_cache_news", """[{"title":"Temple fair tonight","btnText":"Read","action":"{}"}]""")
        assertEquals("Temple fair tonight", exitTips()[0])
    }

    /** Within a week of the last open, the exit dialog offers two of the new features not opened yet. */
    @Test
    fun aRecentUserIsOfferedTwoUnopenedFeatures() {
        val app = RuntimeEnvironment.getApplication()
        AlmanacPrefs.putLongPrefApply(app, "key_last_open_app_times", System.currentTimeMillis())
        (0..5).forEach { NewFeatureStore.addOpenedFeature(it) }
        val features = app.resources.getStringArray(R.array.exist_tips_7)
        assertEquals(setOf(features[6], features[7]), exitTips().toSet())
    }

    /** The bar's centre button: content page "461"'s blessing-hub item shows its picture there, and a tap opens the hub. */
    @Test
    fun theCentreButtonShowsTheBlessingHubItemAndOpensTheHub() {
        val base = StandInServer.start().baseUrl()
        adPages.put("461", """[{"flag":"btn_torranix","adList":[{"title":"Torranix","img":"$base/torranix.png",
                "contentType":"model","content":"{\"modulename\":\"torranix\"}"}]}]""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        val centre = home.findViewById<View>(R.id.ivCenter)
        waitFor { centre.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, centre.visibility)

        centre.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TorraNixActivity::class.java.name, opened?.component?.className)
    }

    /** A task the signed-in user claimed on the task server counts as done on the device once the home starts. */
    @Test
    fun theHomeMarksTheTasksClaimedOnTheServerDone() {
        val app = RuntimeEnvironment.getApplication()
        val manager = signIn(app, "13900000461", "secret461")
        HttpClient.post<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/app_component/common/mission/reward")
            .params("user_id", manager.userId).params("mission_sign", "kqtz")
            .converter(StringConverter()).adapt().execute()
        assertFalse(MissionManager.isMissionDone("kqtz"))

        Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }
        waitFor { MissionManager.isMissionDone("kqtz") }
        assertTrue(MissionManager.isMissionDone("kqtz"))
    }

    /** The home asks the store for the treasure pavilion's prices and keeps each plan's price with its members' price. */
    @Test
    fun theHomeKeepsTheStoresTreasurePrices() {
        fun product(id: String, micros: Long) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }
            .newInstance("""{"productId":"$id","type":"inapp","title":"$id","name":"$id","description":"",
                "oneTimePurchaseOfferDetails":{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"x"}}""")
        PlayStore.install(object : PlayStore.Store {
            override fun purchase(activity: android.app.Activity?, productId: String?, subscription: Boolean, listener: PlayStore.PurchaseListener?) {}
            override fun queryProducts(productIds: List<String>, productType: String, listener: ProductDetailsResponseListener) {
                val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
                listener.onProductDetailsResponse(ok, productIds.map { product(it, if (it.endsWith("_vip")) 4_500_000 else 6_500_000) })
            }
        })
        try {
            Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }
        } finally {
            PlayStore.install(null)
        }
        val app = RuntimeEnvironment.getApplication()
        assertEquals("6.5", PayHelper.getOriginalPrice(app, "cbg_goods_time_30day"))
        assertEquals("4.5", PayHelper.getVipPrice(app, "cbg_goods_time_365day"))
    }
}
