/*
 * Runs the shop screens against a local StandInServer, whose URL reaches the app through the
 * app.server.url system property. A test user is signed in before each case. Cases build
 * activities with Robolectric and follow the intents they start through shadowOf. They wait on
 * network replies with waitFor. await wraps an OkGo StringCallback so that a request can be
 * awaited in line. The goods cases create and pay copies directly through ShengPinApi, then
 * refresh GoodsDataManager so the screens read the new state.
 */
package com.velviria.cangbaoge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.cangbaoge.activity.CbgChoiceActivity
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity
import com.velviria.cangbaoge.activity.CbgShengPinActivity
import com.velviria.cangbaoge.model.bean.ShengPin
import oc.GoodsDataManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pc.ShengPinApi
import server.StandInServer
import testsupport.waitFor
import user.UserManager

/** The treasure pavilion (C4): the catalogue, a goods' page, inviting a goods through the pay screen, and the user's goods. */
@RunWith(RobolectricTestRunner::class)
class TreasureShopTest {
    /**
     * The application context is shared by sign-in, the API calls and GoodsDataManager.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        // Set before any screen is built, so every request goes to the server started for this
        // case.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        testsupport.signIn(context, "13800000731", "secret731")
    }

    @Test
    fun aGoodsInvitedFromTheCatalogueGoesToThePayScreenAndStaysUnpaid() {
        val catalogue = Robolectric.buildActivity(CbgChoiceActivity::class.java).setup().get()
        val goods = catalogue.findViewById<RecyclerView>(R.id.cbg_choice_goods_rv)
        // rows lays the list out again on each poll, so the wait also sees rows bound after the
        // catalogue loads.
        waitFor { rows(goods).isNotEmpty() }
        assertEquals("开运葫芦", rows(goods)[0].findViewById<TextView>(R.id.cbg_goods_item_name).text.toString())

        // Every pause of 310 ms in this class keeps a tap more than 300 ms after the previous one.
        Thread.sleep(310)
        rows(goods)[0].performClick()
        val detail = Robolectric.buildActivity(CbgShengPinActivity::class.java, shadowOf(catalogue).nextStartedActivity).setup().get()
        assertEquals("开运葫芦", detail.findViewById<TextView>(R.id.cbg_top_title).text.toString())
        // the page itself was started from the catalogue (startActivity goes through startActivityForResult)
        while (shadowOf(detail).nextStartedActivityForResult != null) continue
        Thread.sleep(310)
        detail.findViewById<View>(R.id.cbg_sp_operation_item_bottom_status_image).performClick()
        Thread.sleep(310)
        // The pay button sits in a popup window, found as the latest popup recorded by the
        // application's shadow.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView.findViewById<View>(R.id.cbg_taocan_pay_btn).performClick()
        waitFor { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val pay = shadowOf(detail).nextStartedActivityForResult
        assertEquals(GmPayActivity::class.java.name, pay.intent.component?.className)
        // The goods page is expected to start the pay screen with request code 567.
        assertEquals(567, pay.requestCode)

        // the store answers unpaid: the copy made for the purchase stays unpaid, and the user holds no goods
        val checkout = Robolectric.buildActivity(GmPayActivity::class.java, pay.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Whatever the checkout sets, pay_status must not be 2; a missing extra reads as 0 and
        // also passes.
        assertNotEquals(2, shadowOf(checkout).resultIntent?.getIntExtra("pay_status", 0))
        // Hands the checkout's result to the goods page as onActivityResult would, using an empty
        // Intent when the checkout set none.
        shadowOf(detail).receiveResult(pay.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent ?: Intent())
        var read = false
        // The user's goods are read from the server again, so the check below sees the server's
        // state.
        GoodsDataManager.getInstance(context).refreshUserGoods { read = true }
        waitFor { read }
        assertTrue(GoodsDataManager.getInstance(context).getUserGoods().none { it.goods_id == 1 })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cbg_sp_operation_item_bottom_status_image).visibility)
    }

    @Test
    fun myGoodsShowAPaidCopyWithItsDaysLeft() {
        // a copy paid at the shop server (as a paid order reports it), then the user's goods page
        val userId = UserManager.getInstance().getUserId()
        val created = JSONObject(content(await { ShengPinApi.getApi(context).createUserGoods(userId, 3, it) }))
        // The term is ninety days plus one minute, so the whole days left still come to 90 after
        // the seconds spent reaching the page.
        await { ShengPinApi.getApi(context).payGoods(userId, "order-31", created.getString("user_goods_id"), 3, 90 * 86400 + 60, it) }
        var read = false
        // The nested callback runs the two refreshes in order and sets read only after the second
        // one has finished.
        GoodsDataManager.getInstance(context).refreshGoods { GoodsDataManager.getInstance(context).refreshUserGoods { read = true } }
        waitFor { read }

        val mine = Robolectric.buildActivity(CbgMyGoodsActivity::class.java).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.cbg_mygoods_rv)
        // The order bar is expected to be hidden on this page.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.cbg_order_linearlayout).visibility)
        val row = rows(list)[0]
        assertEquals("招财金蟾", row.findViewById<TextView>(R.id.cbg_mygoods_item_name).text.toString())
        assertEquals("剩余90天", row.findViewById<TextView>(R.id.cbg_mygoods_item_days).text.toString())
        Thread.sleep(310)
        row.findViewById<View>(R.id.cbg_mygoods_item_look).performClick()
        assertEquals(CbgShengPinActivity::class.java.name, shadowOf(mine).nextStartedActivity.component?.className)
    }

    @Test
    fun aCopysLabelOpensTheWishOfItsOwnCopyNotTheLastOne() {
        // Signing in as a separate user keeps the two copies created here apart from the copies
        // paid in other cases.
        testsupport.signIn(context, "13800000732", "secret732") // a user of its own, whose goods no other case lists
        val userId = UserManager.getInstance().getUserId()
        // Creates and pays two copies of goods 4, keeping their ids in creation order so that
        // ids[0] is the first copy.
        val ids = (1..2).map {
            val created = JSONObject(content(await { ShengPinApi.getApi(context).createUserGoods(userId, 4, it) }))
            await { ShengPinApi.getApi(context).payGoods(userId, "order-5$it", created.getString("user_goods_id"), 4, 90 * 86400, it) }
            created.getInt("user_goods_id")
        }
        var read = false
        GoodsDataManager.getInstance(context).refreshGoods { GoodsDataManager.getInstance(context).refreshUserGoods { read = true } }
        waitFor { read }
        val mine = Robolectric.buildActivity(CbgMyGoodsActivity::class.java).setup().get()
        Thread.sleep(310)
        rows(mine.findViewById(R.id.cbg_mygoods_rv))[0].findViewById<View>(R.id.cbg_mygoods_item_look).performClick()
        val page = Robolectric.buildActivity(CbgShengPinActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(page).nextStartedActivityForResult != null) continue
        // Reads the user_goods_id of the ShengPin carried by the next activity the page starts for
        // a result.
        fun opened() = (shadowOf(page).nextStartedActivityForResult.intent.getSerializableExtra("userShengpin") as ShengPin).user_goods_id
        page.onBackPressed() // no copy chosen, so the labels take taps
        // Searches the window's whole view tree and taps the first label with that id, which is
        // expected to belong to the first copy.
        byId(page.window.decorView, R.id.cbg_sp_item_top_text)[0].performClick()
        assertEquals(ids[0], opened())
    }

    /**
     * Depth-first walk that returns every view with the given id, starting with root, then each
     * child's subtree in child order.
     */
    private fun byId(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { byId(g.getChildAt(it), id) } } ?: emptyList())

    @Test
    fun backLeavesAGoodsPageOpenedWithoutItsGoods() {
        val page = Robolectric.buildActivity(CbgShengPinActivity::class.java).setup().get()
        page.onBackPressed() // a first back may be taken by the members' discount tip
        page.onBackPressed()
        // isFinishing turns true once finish() has been called, so this shows a page opened
        // without goods still closes.
        assertTrue(page.isFinishing)
    }

    /**
     * Measures and lays out the list at a fixed size so its adapter binds rows; only the rows that
     * fit are returned, in child order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Starts the request with a callback that records the response on either success or error. It
     * then waits until a response arrives and returns its body, or an empty JSON object string
     * when the body is null.
     */
    private fun await(start: (StringCallback) -> Unit): String {
        var answer: Response<String>? = null
        start(object : StringCallback() {
            override fun onSuccess(response: Response<String>) { answer = response }
            override fun onError(response: Response<String>) { answer = response }
        })
        waitFor { answer != null }
        return answer!!.body() ?: "{}"
    }

    /**
     * Throws when the reply has no content object, so a malformed reply stops the test at this
     * point.
     */
    private fun content(body: String) = JSONObject(body).optJSONObject("content")!!.toString()
}
