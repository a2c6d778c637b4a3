/*
 * Hosts HomeRecommendDialog as a plain fragment in the activity's content view and reads the lot
 * title it shows. One test clicks "more", waits, and expects a different title. It then opens a
 * fresh dialog in a new activity and expects that new title to be kept. The other test stores
 * online data with an empty ad_random_key and expects a title to still show. GarraTixHelper.init
 * is called with the host before each open.
 */
package com.velviria.almanac.main.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.main.R
import garratix.GarraTixHelper
import oms.mmc.util.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The home recommend dialog's "another lot": a new lot of the day is drawn, shown, and kept when the dialog opens again. */
@RunWith(RobolectricTestRunner::class)
class HomeRecommendDialogTest {

    private fun open(host: FragmentActivity): HomeRecommendDialog =
        HomeRecommendDialog.create().also {
            // commitNow attaches the fragment synchronously, so its view exists as soon as open
            // returns.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }

    private fun lotShown(d: HomeRecommendDialog) = d.requireView().findViewById<TextView>(R.id.vAlcHlGarraTixPoemtitle).text.toString()

    @Test
    fun anotherLotIsKept() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GarraTixHelper.init(host)
        val first = open(host)
        val before = lotShown(first)

        first.requireView().findViewById<View>(R.id.vAlcHlGarraTixMore).performClick()
        // Advances the main looper by 800 ms, so delayed work started by the click runs before the
        // title is read.
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS)
        val after = lotShown(first)
        assertNotEquals(before, after)
        first.dismiss()

        // A new host activity with a new dialog instance shows that the kept lot comes from stored
        // state, not from the first dialog.
        val again = open(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        assertEquals(after, lotShown(again))
    }

    /** An empty "ad_random_key" online parameter leaves the default type: the dialog still opens with the day's lot. */
    @Test
    fun anEmptyAdTypeParameterStillOpens() {
        // Written before the activity is built, so the value is already stored when the dialog
        // opens.
        PrefsUtil.putString("onlineData", """{"ad_random_key":""}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GarraTixHelper.init(host)
        assertTrue(lotShown(open(host)).isNotEmpty())
    }
}
