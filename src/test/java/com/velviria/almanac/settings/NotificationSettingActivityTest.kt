/*
 * Drives NotificationSettingActivity's switches and checks what AlmanacNotifier stores. The master
 * switch turns off freely. Turned on while the system blocks notices, it stays off, both on screen
 * and in storage, and the screen starts the system's app notification settings.
 */
package com.velviria.almanac.settings

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.velviria.almanac.settings.activity.NotificationSettingActivity
import com.velviria.almanac.util.AlmanacNotifier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSettingActivityTest {

    @Test
    fun switchesAreStored_noticesCannotOpenWhileTheSystemBlocksThem() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        KvStore.initMmkv(context)
        val activity = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        val binding = activity.viewBinding
        // With a fresh store, the master switch starts on.
        assertTrue(binding.swOpenNotify.isChecked)

        binding.swSpecialDay.performClick()
        // swSpecialDay is stored as notice type 7.
        assertTrue(AlmanacNotifier.isNotifyEnabled(7))
        binding.swOpenNotify.performClick()
        assertFalse(AlmanacNotifier.isOpenNotification())

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From here on, the shadowed NotificationManager reports notices as blocked.
        shadowOf(manager).setNotificationsEnabled(false)
        binding.swOpenNotify.performClick()
        assertFalse(binding.swOpenNotify.isChecked)
        // The blocked turn-on sends the user to the app notification settings action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    /** Notices turned on while the system blocks them stay off, on the switch and in what is stored. */
    @Test
    fun noticesTurnedOnWhileTheSystemBlocksThemStayOff() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        KvStore.initMmkv(context)
        // Storage says off, matching what a blocked turn-on must leave behind.
        AlmanacNotifier.setOpenNotification(false)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        val binding = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get().viewBinding

        binding.swOpenNotify.performClick()
        assertFalse(binding.swOpenNotify.isChecked)
        assertFalse(AlmanacNotifier.isOpenNotification())
    }
}
