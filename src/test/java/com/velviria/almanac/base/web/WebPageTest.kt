/*
 * Opens AlcWebBrowserActivity through RouteBuilder with a url and a title, then drives its WebView
 * and JavaScript bridge under Robolectric. The bridge's answers are read as the last URL loaded
 * into the WebView, a javascript: URL naming the page's callback. The tests cover the signed-in
 * user and common parameters, a pay request sent on to PayWebActivity, a base64 image saved with a
 * toast, a store link turned into a market URI, and a sensor reading passed on again only after a
 * reset.
 */
package com.velviria.almanac.base.web

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.web.act.AlcWebBrowserActivity
import oms.mmc.web.PayWebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor
import v3.RouteBuilder

/** The in-app web page: opened through its route, it shows the page and its JavaScript bridge answers the page's calls. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Checks that the route resolves to AlcWebBrowserActivity, then builds that activity from the
     * same intent, so url and title arrive as the extras the route wrote.
     */
    private fun openPage(url: String): AlcWebBrowserActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(RouteBuilder.build("/base/activity/web").withString("url", url).withString("title", "文章").start(from))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(AlcWebBrowserActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AlcWebBrowserActivity::class.java, intent).setup().get()
    }

    /**
     * Looks up the object registered under JS_NAME on alc_web_view; the cast fails if it is not a
     * WebJavascript.
     */
    private fun bridgeOf(page: AlcWebBrowserActivity) =
        shadowOf(page.findViewById<WebView>(com.velviria.almanac.base.R.id.alc_web_view)).getJavascriptInterface(AlcWebBrowserActivity.JS_NAME) as WebJavascript

    @Test
    fun thePageHearsTheSignedInUserAndTheAppsParameters() {
        val server = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", server)
        val user = signIn(context, "13800005566").getUserInfo()
        // The page URL is built on the same base, so the load can be compared exactly.
        val url = "$server/article/page?id=1"
        val page = openPage(url)
        val web = shadowOf(page.getWebView())
        // Right after setup the last load is the page itself; a bridge call replaces it.
        assertEquals(url, web.lastLoadedUrl)

        // getUserInfo returns JSON text whose userid and nickname must match the signed-in user.
        val info = JSONObject(bridgeOf(page).getUserInfo())
        assertEquals(user.userId, info.getString("userid"))
        assertEquals(user.nickName, info.getString("nickname"))

        // a call posted as a message answers the page's callback
        bridgeOf(page).postMessage("""{"methodName":"MMCGetCommonParams","callBackID":"onParams"}""")
        // The reply to a posted message is loaded as a javascript: URL, so the last loaded URL is
        // the answer.
        val call = web.lastLoadedUrl
        assertTrue(call, call.startsWith("javascript:onParams(\""))
        // Removing "javascript:onParams(" and ")" leaves a quoted JSON string, which JSONTokener
        // unquotes; its "data" field is JSON text too and is parsed again to reach appversion.
        val answer = org.json.JSONTokener(call.removePrefix("javascript:onParams(").removeSuffix(")")).nextValue() as String
        // optString gives "" for a missing key, and orEmpty turns a null version name into "", so
        // the two sides compare as strings.
        assertEquals(oms.mmc.util.AppInfoUtils.getVersionName(context).orEmpty(), JSONObject(JSONObject(answer).getString("data")).optString("appversion"))
    }

    @Test
    fun aPayRequestOfThePageIsAnsweredUnpaid() {
        val page = openPage("about:blank")
        // The order fields go in as JSON text, and the call is expected to start PayWebActivity
        // from the page.
        bridgeOf(page).MMCOnlinePay("""{"order_id":"web-order-1","pay_point":"p7"}""")
        val payIntent = shadowOf(page).nextStartedActivity
        assertEquals(PayWebActivity::class.java.name, payIntent.component?.className)
        val pay = Robolectric.buildActivity(PayWebActivity::class.java, payIntent).setup().get()
        // Polls until the pay screen finishes itself.
        waitFor { pay.isFinishing }
        // The default of -1 makes a missing pay_status fail rather than read as 0.
        assertEquals(0, shadowOf(pay).resultIntent.getIntExtra("pay_status", -1))
    }

    @Test
    fun aPictureThePageAsksToSaveIsSaved() {
        // READ_MEDIA_IMAGES is granted before the page is opened.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val page = openPage("about:blank")
        // An 8 by 8 bitmap compressed to PNG gives real image bytes to encode.
        val png = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // The argument is quoted as a JSON string, holding a data: URL with NO_WRAP base64 so it
        // has no line breaks.
        bridgeOf(page).saveImage("\"data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP) + "\"")
        // The save ends with a toast posted later, so waitFor polls for it before its text is
        // checked.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(page.getString(com.velviria.almanac.base.R.string.lingji_save_path), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStoreLinkOfThePageOpensTheStorePageOfItsApp() {
        val page = openPage("about:blank")
        val web = page.getWebView()
        // Calling the client's shouldOverrideUrlLoading directly stands for the page navigating;
        // only the id survives into the market URI and hl=en is dropped.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=com.example.app&hl=en")
        assertEquals("market://details?id=com.example.app", shadowOf(page).nextStartedActivity.dataString)
    }

    /** The page asking for a sensor reading hears the first one, and the next only after the state is reset. */
    @Test
    fun thePageHearsASensorReadingAgainAfterAReset() {
        val page = openPage("about:blank")
        val web = shadowOf(page.getWebView())
        // A separate BaseSimJsCallJavaImpl is bound with setData to this page and its WebView,
        // with null and empty WebIntentParams.
        val bridge = oms.mmc.web.jscall.BaseSimJsCallJavaImpl()
        bridge.setData(page, null, page.getWebView(), oms.mmc.web.WebIntentParams())
        // The first reading, 90, goes to the page through MMCWKEventWeb.callJsFunc with the
        // onSensor callback.
        bridge.sendSensorData(90f, 1f, 2f, "onSensor")
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("javascript:MMCWKEventWeb.callJsFunc('onSensor'") && "90" in web.lastLoadedUrl)
        bridge.sendSensorData(45f, 1f, 2f, "onSensor")
        // The second reading, 45, is not passed on: the last URL still carries 90.
        assertTrue(web.lastLoadedUrl, "90" in web.lastLoadedUrl)
        bridge.resetSensorState()
        bridge.sendSensorData(45f, 1f, 2f, "onSensor")
        // After resetSensorState the same 45 reading is passed on.
        assertTrue(web.lastLoadedUrl, "45" in web.lastLoadedUrl)
    }
}
