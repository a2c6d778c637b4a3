/*
 * Opens BuddhaActivity with the music setting off, then drives the activity's own BuddhaVM through
 * its "more" menu twice and reads the stored key_qft_is_open_bg_music value after each pick. The
 * same dialog item, index 2, turns the music on the first time and off the second, so the item
 * follows the stored value.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.velviria.almanac.qifu.activity.BuddhaActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServer

/** The prayer hall's background music is switched on and off from its "more" menu, and the choice is kept. */
@RunWith(RobolectricTestRunner::class)
class BuddhaMusicTest {

    @Test
    fun theMoreMenuSwitchesTheMusicAndKeepsTheChoice() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Starting from off means the first pick must turn the music on.
        KvStore.putValue("key_qft_is_open_bg_music", false)
        val hall = Robolectric.buildActivity(BuddhaActivity::class.java,
            Intent(context, BuddhaActivity::class.java).putExtra("extra_key_qft_data", "1###52")).setup().get()
        // ViewModelProvider keyed on the activity returns the BuddhaVM the activity already holds,
        // so the clicks reach its menu.
        val vm = ViewModelProvider(hall)[BuddhaVM::class.java]

        vm.clickMainUI(1) // the top bar's "more"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // "background music on"
        assertTrue(KvStore.getBoolean("key_qft_is_open_bg_music", false))

        vm.clickMainUI(1)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // now "background music off"
        // The default here is true, so the check passes only because false was written.
        assertFalse(KvStore.getBoolean("key_qft_is_open_bg_music", true))
    }
}
