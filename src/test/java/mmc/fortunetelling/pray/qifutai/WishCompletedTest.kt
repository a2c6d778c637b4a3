/*
 * Builds a fulfilled wish on the server and checks what WishCompletedActivity shows for it. The
 * test invites god 7, submits a wish and makes three offerings to that user god through
 * BuddhaDataManage. It then rates the wish with 8 and opens the activity with the wish and user
 * ids. Two offerings of type 1 and one of type 2 must show as 2 flowers, 1 fruit and 0 incense,
 * with 8 as the award.
 */
package mmc.fortunetelling.pray.qifutai

import android.content.Context
import android.content.Intent
import android.widget.TextView
import almanac.api.NoopResponseCallback
import almanac.api.WishApiClient
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.activity.WishCompletedActivity
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The old prayer table's fulfilled wish: its god, days and the offerings made while it was open, tallied by the prayer server. */
@RunWith(RobolectricTestRunner::class)
class WishCompletedTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aFulfilledWishShowsItsGodAndTheOfferingsMadeForIt() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val manager = signIn(context, "13900002301")
        val god = God().apply { id = 7; name = "Guanyin"; type = "Bodhisattva"; faction = 1 }
        QifuDatabase.saveGods(listOf(god))
        QifuDatabase.clearUserGods()
        var invited = false
        GodIntroViewModel().inviteGod(context, god) { invited = true }
        waitFor { invited }
        // The invite saved the user god locally, and this same record is passed to each offering
        // below.
        val userGod = QifuDatabase.queryUserGodByGodId(7)!!
        var wishId = 0
        WishApiClient.getInstance().submitWishContent(userGod.id, 7, "Passing the exam", "Li Ming", manager.userId, object : NoopResponseCallback() {
            override fun onSuccess(result: String) { wishId = JSONObject(result).getJSONObject("content").getInt("wishid") }
        })
        waitFor { wishId != 0 }
        var offered = 0
        // Each offering's callback increments offered. Waiting for 3 makes sure all offerings have
        // finished before the wish is rated.
        for (type in listOf("1", "1", "2")) {
            BuddhaDataManage.offerBuddhaPropStatic(BuddhaPropData(id = 10, type = type), userGod) { _, _, _, _, _ -> offered++ }
        }
        waitFor { offered == 3 }
        var fulfilled = false
        // The 8 sent here is the value the award field must show below. The wish id is sent as a
        // Long.
        WishApiClient.getInstance().rateWish(manager.userId, userGod.id, 8, wishId.toLong(), object : NoopResponseCallback() {
            override fun onSuccess(result: String) { fulfilled = true }
        })
        waitFor { fulfilled }

        val intent = Intent(context, WishCompletedActivity::class.java).putExtra("wishId", wishId).putExtra("userId", manager.userId)
        val activity = Robolectric.buildActivity(WishCompletedActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        waitFor { text(R.id.qifu_wish_flower) == "2" }
        assertEquals("1", text(R.id.qifu_wish_fruit))
        assertEquals("0", text(R.id.qifu_wish_xiang))
        assertEquals("8", text(R.id.qifu_wish_adward))
        // The wish text is awaited rather than asserted, so it may arrive after the counts.
        waitFor { text(R.id.qifu_wish_content) == "Passing the exam" }
        // The god line is qifu_wish_text13 filled with the god's name and 1.
        assertEquals(activity.getString(R.string.qifu_wish_text13, "Guanyin", 1), text(R.id.qifu_wish_godTv))
    }
}
