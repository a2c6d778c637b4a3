/*
 * Exercises wishes against the server from StandInServer. The tests make a wish on
 * MakeWishActivity, list wishes on the my-wish screen, fulfil one into the completed tab, delete
 * open and fulfilled wishes, load a second page, and open a god's wish log from the progress
 * screen. Most tests start from myPrayersWithAWish, which signs a user in, invites god 7, submits
 * wishes through WishApiClient and opens MyWishActivity. Server replies arrive through callbacks,
 * so each step waits before reading list views or QifuDatabase. The wait uses either waitFor or a
 * three-second loop that idles the main looper.
 */
package com.velviria.almanac.qifu

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.AlertDialog
import android.content.Context
import android.widget.Button
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import com.velviria.almanac.qifu.activity.MakeWishActivity
import com.velviria.almanac.qifu.activity.MyWishActivity
import com.velviria.almanac.qifu.activity.QifuProgressActivity
import com.velviria.almanac.qifu.activity.WishProgressActivity
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.fragment.MyWishFragment
import com.velviria.almanac.qifu.fragment.WishCompletedFragment
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import com.velviria.almanac.qifu.widget.loadmore.LoadMoreListViewContainer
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor
import user.UserManager

/** Making a wish to a god on the altar: the confirmed wish goes to the prayer server and is kept with the god. */
@RunWith(RobolectricTestRunner::class)
class MakeWishTest {

    @Test
    fun aConfirmedWishIsStoredWithTheGodAndListedByTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Reports the active network as having internet capability before the wish is submitted.
        val connectivity = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // Saves god 7 locally. The activity is then given godId 7, usergodId 41 and wishType 0,
        // and 41 is the key the stored wish is later queried by.
        QifuDatabase.saveGods(listOf(God().apply { id = 7; name = "Guanyin"; type = "Bodhisattva"; faction = 1 }))
        val intent = Intent(ApplicationProvider.getApplicationContext(), MakeWishActivity::class.java)
            .putExtra("godId", 7).putExtra("usergodId", 41L).putExtra("wishType", 0)
        val activity = Robolectric.buildActivity(MakeWishActivity::class.java, intent).setup().get()
        val binding = activity.getViewBinding()
        // The stored content is later expected without the leading and trailing spaces typed here.
        binding.xuyuanContentEdittext.setText("  A healthy year for the family ")
        binding.qifuAddwishEt.setText("Li Ming")

        // The title bar's right text opens the confirm dialog, and the dialog's confirm button
        // submits the wish.
        binding.vBaseTopView.fullBinding.rightText.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.xuyuan_confirm_button).performClick()
        // Polls every 20 ms for up to three seconds, idling the main looper so posted callbacks
        // run, until the activity finishes.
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
        // Asks the server for page 1 of the wishes under user-god 41. It sends the signed-in
        // user's id, or an empty id when there is no user info, and the callback keeps the raw
        // body.
        WishApiClient.getInstance().fetchWishPage(user.UserManager.getInstance().userInfo?.userId ?: "", 41L, 1, 0, object : NoopResponseCallback() {
            override fun onSuccess(result: String) {
                listed = result
            }
        })
        val until = System.currentTimeMillis() + 3_000
        while (listed == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The body is unwrapped with ResponseParser. The first entry of its content's data array
        // must carry the id of the locally stored wish, so the device and the server hold the same
        // record.
        val page = JSONObject(ResponseParser.parseResponse(listed).content).getJSONArray("data")
        assertEquals(wish.id, page.getJSONObject(0).getLong("id"))
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A signed-in user with god 7 on the altar and [count] open wishes made to it; "my prayers" of that god opened. */
    private fun myPrayersWithAWish(phone: String, count: Int = 1): MyWishActivity {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val manager = signIn(context, phone)
        val god = God().apply { id = 7; name = "Guanyin"; type = "Bodhisattva"; faction = 1 }
        QifuDatabase.saveGods(listOf(god))
        // Clearing user gods before the invite means god 7 gets a fresh user-god id. Every wish
        // submitted below and the screen's intent use that id.
        QifuDatabase.clearUserGods()
        var invited = false
        GodIntroViewModel().inviteGod(context, god) { invited = true }
        waitFor { invited }
        val userGodId = QifuDatabase.queryUserGodByGodId(7)!!.id
        // Each wish is submitted and waited on in turn, so count wishes exist on the server before
        // the screen opens.
        repeat(count) {
            var made = false
            WishApiClient.getInstance().submitWishContent(userGodId, 7, "Passing the exam", "Li Ming", manager.userId, object : NoopResponseCallback() {
                override fun onSuccess(result: String) { made = true }
            })
            waitFor { made }
        }
        val intent = Intent(context, MyWishActivity::class.java).putExtra("userGodId", userGodId)
        return Robolectric.buildActivity(MyWishActivity::class.java, intent).setup().get()
    }

    /**
     * Finds the list in the last attached fragment of the given class that has a view. It returns
     * null while no such fragment or view exists yet, so waitFor keeps polling.
     */
    private fun list(activity: MyWishActivity, fragment: Class<*>, id: Int): ListView? =
        activity.supportFragmentManager.fragments.lastOrNull { fragment.isInstance(it) && it.view != null }?.requireView()?.findViewById(id)

    /** The wishes a list shows, without its header and load-more footer. */
    private fun wishes(list: ListView?) = list?.let { it.count - it.headerViewsCount - it.footerViewsCount }

    @Test
    fun aFulfilledWishMovesToTheCompletedTab() {
        val activity = myPrayersWithAWish("13900000341")
        waitFor { list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list).let(::wishes) == 1 }
        val open = list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list)!!
        Thread.sleep(310)
        // The row view is built from the adapter and passed to performItemClick for position 0,
        // which runs the list's item-click handling and is expected to open the fulfil dialog.
        open.performItemClick(open.adapter.getView(0, null, open), 0, 0)
        val fulfil = ShadowDialog.getLatestDialog()
        // Picks the qifu_xisui_freefubi_rbtn option, then confirms with the sure button.
        fulfil.findViewById<android.view.View>(R.id.qifu_xisui_freefubi_rbtn)!!.performClick()
        fulfil.findViewById<android.view.View>(R.id.qifu_xisui_sure_btn)!!.performClick()

        // Once the dialog closes, the wish must appear on the completed tab and be gone from the
        // open list.
        waitFor { !fulfil.isShowing }
        waitFor { list(activity, WishCompletedFragment::class.java, R.id.qifu_progress_list).let(::wishes) == 1 }
        assertEquals(0, wishes(list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list)))
    }

    /** The only fulfilled wish, deleted on the completed tab, is gone from the wishes kept on the device too. */
    @Test
    fun aFulfilledWishDeletedOnTheCompletedTabIsNotKept() {
        val activity = myPrayersWithAWish("13900000344")
        waitFor { list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list).let(::wishes) == 1 }
        val open = list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list)!!
        Thread.sleep(310)
        open.performItemClick(open.adapter.getView(0, null, open), 0, 0)
        val fulfil = ShadowDialog.getLatestDialog()
        fulfil.findViewById<android.view.View>(R.id.qifu_xisui_freefubi_rbtn)!!.performClick()
        fulfil.findViewById<android.view.View>(R.id.qifu_xisui_sure_btn)!!.performClick()
        waitFor { list(activity, WishCompletedFragment::class.java, R.id.qifu_progress_list).let(::wishes) == 1 }
        val userGodId = QifuDatabase.queryUserGodByGodId(7)!!.id
        // The fulfilled wish is also kept locally as a completed wish, one entry for this user
        // god.
        assertEquals(1, QifuDatabase.queryCompleteWishes(userGodId).size)

        val done = list(activity, WishCompletedFragment::class.java, R.id.qifu_progress_list)!!
        // The long-press handler is called directly with the first row after the headers. The
        // AlertDialog it opens is then confirmed through its positive button.
        done.onItemLongClickListener.onItemLongClick(done, done.adapter.getView(done.headerViewsCount, null, done), 0, 0)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // After the delete, both the completed list and the device's completed wishes for this
        // user god must be empty.
        waitFor { wishes(done) == 0 }
        assertTrue(QifuDatabase.queryCompleteWishes(userGodId).isEmpty())
    }

    @Test
    fun aSecondPageOfWishesIsCachedWithTheFirst() {
        // Eleven wishes are one more than the ten the list waits for on its first page. Tapping
        // the load-more footer of the LoadMoreListViewContainer must bring in the eleventh.
        val activity = myPrayersWithAWish("13900000345", 11)
        waitFor { list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list).let(::wishes) == 10 }
        val open = list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list)!!
        (open.parent as LoadMoreListViewContainer).footView.performClick()

        waitFor { wishes(open) == 11 }
        // All 11 wishes must be kept locally, the second page stored alongside the first.
        assertEquals(11, QifuDatabase.queryWishes(QifuDatabase.queryUserGodByGodId(7)!!.id).size)
    }

    @Test
    fun aWishLongPressedAndConfirmedIsDeleted() {
        val activity = myPrayersWithAWish("13900000342")
        waitFor { list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list).let(::wishes) == 1 }
        val open = list(activity, MyWishFragment::class.java, R.id.qifu_mywish_list)!!
        // The long-press handler is called directly on the first open wish. Confirming must empty
        // both the list and the local wishes for this user god.
        open.onItemLongClickListener.onItemLongClick(open, open.adapter.getView(0, null, open), 0, 0)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFor { wishes(open) == 0 }
        assertTrue(QifuDatabase.queryWishes(QifuDatabase.queryUserGodByGodId(7)!!.id).isEmpty())
    }

    @Test
    fun myPrayersListsTheAltarsGodsAndOpensAGodsWishLog() {
        // The helper's activity is finished at once, because only its sign-in, god and wish are
        // needed here.
        myPrayersWithAWish("13900000343").finish()
        val userGodId = QifuDatabase.queryUserGodByGodId(7)!!.id
        // a wish made on the god's wish page, which the god keeps as its current wish
        val make = Robolectric.buildActivity(MakeWishActivity::class.java, Intent(context, MakeWishActivity::class.java)
            .putExtra("godId", 7).putExtra("usergodId", userGodId).putExtra("wishType", 0)).setup().get()
        make.getViewBinding().xuyuanContentEdittext.setText("A calm year")
        make.getViewBinding().qifuAddwishEt.setText("Li Ming")
        // Internet capability is reported here, after the helper has run and before this wish is
        // confirmed.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        Thread.sleep(310)
        make.getViewBinding().vBaseTopView.fullBinding.rightText.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.xuyuan_confirm_button)!!.performClick()
        waitFor { make.isFinishing }

        val progress = Robolectric.buildActivity(QifuProgressActivity::class.java).setup().get()
        val gods = progress.findViewById<ListView>(R.id.qifu_progress_list)!!
        // The progress screen must show exactly one row besides its header and footer views: god
        // 7, the only god on the altar.
        waitFor { wishes(gods) == 1 }
        Thread.sleep(310)
        // Tapping that row must start WishProgressActivity. The shadow records the intent instead
        // of launching it, so the test builds the log activity from that recorded intent.
        gods.performItemClick(gods.adapter.getView(gods.headerViewsCount, null, gods), gods.headerViewsCount, 0)
        val opened = shadowOf(progress).nextStartedActivity
        assertEquals(WishProgressActivity::class.java.name, opened.component?.className)
        val log = Robolectric.buildActivity(WishProgressActivity::class.java, opened).setup().get()
        // The god's wish log must list at least one wish once it loads.
        waitFor { wishes(log.getViewBinding().qifuWishProgressList)!! >= 1 }
    }
}
