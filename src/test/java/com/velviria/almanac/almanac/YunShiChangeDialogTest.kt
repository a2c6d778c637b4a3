/*
 * Shows YunShiChangeDialog on a bare FragmentActivity, taps the Bazi option and then the confirm
 * button. It checks that "BAZI" is stored under key_yunshi_type and that the dialog has left the
 * fragment manager. The looper is idled after show so the binding exists before the taps, and
 * idled again afterwards so the dismissal completes.
 */
package com.velviria.almanac.almanac

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.almanac.dialog.YunShiChangeDialog
import com.velviria.almanac.util.res.AlmanacPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.tap

/** The fortune change dialog keeps the type picked (the almanac tab reads it back under "key_yunshi_type"). */
@RunWith(RobolectricTestRunner::class)
class YunShiChangeDialogTest {
    @Test
    fun theTypePickedIsKept() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = YunShiChangeDialog()
        dialog.show(host.supportFragmentManager, "yunshi")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.viewBinding.layoutBazi.tap()
        dialog.viewBinding.yunshiBtn.tap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("BAZI", AlmanacPrefs.getStringPref(host, "key_yunshi_type"))
        // Null means the confirm tap also dismissed the dialog.
        assertNull(host.supportFragmentManager.findFragmentByTag("yunshi"))
    }
}
