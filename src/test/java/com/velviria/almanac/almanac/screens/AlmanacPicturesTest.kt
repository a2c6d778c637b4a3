package com.velviria.almanac.almanac.screens

import android.app.Application
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayout
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcPictureActivity
import com.velviria.almanac.util.MmkvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import playstore.PlayStore
import server.StandInServer
import testsupport.waitFor
import java.text.SimpleDateFormat
import java.util.Date

/** The yearly pictures page and its paid luck picture. */
@RunWith(RobolectricTestRunner::class)
class AlmanacPicturesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /** The pages a test opens are closed after it, so that their loads end with it. */
    private val pages = mutableListOf<org.robolectric.android.controller.ActivityController<AlcPictureActivity>>()

    @After
    fun unpaidStoreBack() {
        PlayStore.install(null)
        pages.forEach { it.pause().stop().destroy() }
    }

    private fun openPictures(tab: Int): AlcPictureActivity {
        AlcPictureActivity.start(app, tab)
        return Robolectric.buildActivity(AlcPictureActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { pages += it }.get()
    }

    /** The page opens on the asked tab; with nothing bought the luck picture is locked, and an unpaid store keeps it so. */
    @Test
    fun luckPictureLockedUntilBought() {
        val activity = openPictures(5)
        val tabs = activity.findViewById<TabLayout>(R.id.vTabBar)
        assertEquals(6, tabs.tabCount)
        assertEquals(app.getString(R.string.alc_luck_img), tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        waitFor { MmkvStore.getString("todayLuck", "") == "none" }
        assertEquals("none", MmkvStore.getString("todayLuck", ""))

        Thread.sleep(310)
        activity.findViewById<View>(R.id.vStvStartPay).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vClBuyArea).visibility)
        assertEquals(View.GONE, activity.findViewById<ImageView>(R.id.vImgLuckPic).visibility)
    }

    /** The Tai Sui picture opens large in the photo library's viewer, which the manifest declares. */
    @Test
    fun taiSuiPictureOpensInTheViewer() {
        val activity = openPictures(4)
        // the library ignores a tap within 600 ms of the device's start (its double-tap guard)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.vRimgUp).performClick()
        val viewer = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("com.luck.picture.lib.basic.PictureSelectorTransparentActivity", viewer.component?.className)
        assertTrue(app.packageManager.resolveActivity(viewer, 0) != null)
        Robolectric.buildActivity(com.luck.picture.lib.basic.PictureSelectorTransparentActivity::class.java, viewer).setup().pause().stop().destroy()
    }

    /** Where the store sells, the bought picture comes from the server and shows in place of the buy area. */
    @Test
    fun boughtLuckPictureShows() {
        val activity = openPictures(5)
        waitFor { MmkvStore.getString("todayLuck", "") == "none" }
        PlayStore.install { _, productId, _, listener ->
            val purchase = Purchase("""{"orderId":"GPA.7","productIds":["$productId"],"purchaseState":1,"purchaseToken":"t"}""", "sig")
            listener.onResult(BillingResponseCode.OK, "", purchase, GmProductDetails(productId, "inapp", "luck", "$1", 1_000_000, "USD"))
        }
        Thread.sleep(310)
        activity.findViewById<View>(R.id.vStvStartPay).performClick()
        waitFor { MmkvStore.getString("todayLuck", "").contains("image_url") }
        assertTrue(MmkvStore.getString("todayLuck", "").contains(SimpleDateFormat("yyyy-MM-dd").format(Date())))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vClBuyArea).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.vImgLuckPic).visibility)
    }

    /** A picture bought less than seven days ago stays open; from the seventh day it is locked again. */
    @Test
    fun luckPictureOpenForSevenDays() {
        fun daysAgo(days: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() - days * 86_400_000L))
        MmkvStore.putValue("todayLuck", """{"image_url":"data:,","paid_at":"${daysAgo(6)}"}""")
        var activity = openPictures(5)
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.vImgLuckPic).visibility)

        MmkvStore.putValue("todayLuck", """{"image_url":"data:,","paid_at":"${daysAgo(7)}"}""")
        activity = openPictures(5)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vClBuyArea).visibility)
        assertEquals(View.GONE, activity.findViewById<ImageView>(R.id.vImgLuckPic).visibility)
    }
}
