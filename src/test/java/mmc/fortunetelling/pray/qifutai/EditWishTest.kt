/*
 * Checks that editing an open wish replaces its text on the server instead of adding a second
 * wish. The test signs in, invites god 7 through GodIntroViewModel and creates a wish through
 * WishApiClient. It then drives EditWishActivity with that wish's ids, saves new text and accepts
 * the confirm dialog. The activity must finish with SUCCESS_CODE and hand back the same wishId.
 * The wish page must still list exactly one wish, now with the new text.
 */
package mmc.fortunetelling.pray.qifutai

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import almanac.api.NoopResponseCallback
import almanac.api.WishApiClient
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.activity.EditWishActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The old prayer table's wish editor: an open wish written anew is kept by the prayer server under the same id. */
@RunWith(RobolectricTestRunner::class)
class EditWishTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anOpenWishWrittenAnewIsKeptByTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val manager = signIn(context, "13900002302")
        // The god is saved locally so that the invite and the activity's godId extra of 7 refer to
        // a known god. Clearing the user gods leaves this invite as the only one on the altar.
        val god = God().apply { id = 7; name = "Guanyin"; type = "Bodhisattva"; faction = 1 }
        QifuDatabase.saveGods(listOf(god))
        QifuDatabase.clearUserGods()
        var invited = false
        GodIntroViewModel().inviteGod(context, god) { invited = true }
        waitFor { invited }
        val userGodId = QifuDatabase.queryUserGodByGodId(7)!!.id
        var wishId = 0
        WishApiClient.getInstance().submitWishContent(userGodId, 7, "Passing the exam", "Li Ming", manager.userId, object : NoopResponseCallback() {
            // The new wish's id comes back under content.wishid. While wishId is still 0 no answer
            // has arrived, which the waitFor below relies on.
            override fun onSuccess(result: String) { wishId = JSONObject(result).getJSONObject("content").getInt("wishid") }
        })
        waitFor { wishId != 0 }

        // Marks the active network as having internet, so any code that reads
        // ConnectivityManager's capabilities sees a connection.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val intent = Intent(context, EditWishActivity::class.java).putExtra("godId", 7).putExtra("usergodId", userGodId).putExtra("wishId", wishId)
        val activity = Robolectric.buildActivity(EditWishActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.xuyuan_content_edittext).setText("Passing the exam with honours")
        // The save button is found by its label among all Buttons in the window. The confirm
        // button clicked next belongs to the dialog that this click shows.
        buttons(activity.window.decorView).first { it.text == activity.getString(R.string.qifu_xuyuan_text10) }.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.xuyuan_confirm_button).performClick()

        waitFor { activity.isFinishing }
        assertEquals(EditWishActivity.SUCCESS_CODE, shadowOf(activity).resultCode)
        assertEquals(wishId, shadowOf(activity).resultIntent.getIntExtra("wishId", 0))
        var listed: String? = null
        // Fetches page 1 of this user god's wishes. A length of 1 shows the edit replaced the wish
        // rather than adding one.
        WishApiClient.getInstance().fetchWishPage(manager.userId, userGodId, 1, 0, object : NoopResponseCallback() {
            override fun onSuccess(result: String) { listed = result }
        })
        waitFor { listed != null }
        val wishes = JSONObject(listed!!).getJSONObject("content").getJSONArray("data")
        assertEquals(1, wishes.length())
        assertEquals("Passing the exam with honours", wishes.getJSONObject(0).getString("content"))
    }

    /**
     * Collects every Button in the view tree depth first, in child order, so first returns the
     * earliest match in layout order. Views that are neither a Button nor a ViewGroup add nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
