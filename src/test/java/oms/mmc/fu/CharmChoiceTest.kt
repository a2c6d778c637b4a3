/*
 * Hosts FyChoiceMainFragment in a plain FragmentActivity and checks its ListView of charms, built
 * from the fy_lingfu_names array three to a row. A charm added to LingFuProvider before the
 * fragment starts changes the first row's centre label from fy_dade_qing to fy_dade_qing_more. A
 * charm added later shows only after a login broadcast for this package. The tests drain the main
 * looper for two seconds so loading finishes, then build rows by asking the adapter for views
 * directly.
 */
package oms.mmc.fu

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.ui.FyChoiceMainFragment
import oms.mmc.fu.view.FyTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.LingFuProvider
import java.util.concurrent.TimeUnit

/** The charms' choice page lists the catalogue three a row, shows a held charm as asked for, and opens a charm's page. */
@RunWith(RobolectricTestRunner::class)
class CharmChoiceTest {
    @Test
    fun listsTheCharmsAndOpensOne() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Id 1 puts this charm in the centre slot of row 0, between charm 0 on the left and charm
        // 2 on the right.
        val held = LingFu(FyLingFuActivity.TYPE, 1, "held-1", "桃花符")
        held.setQingfu(System.currentTimeMillis())
        // Stored before the fragment is attached, so the first load already includes it.
        LingFuProvider.from(host).add(held)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FyChoiceMainFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val list = host.findViewById<ListView>(R.id.fy_dadefuyun_listview)
        val names = host.resources.getStringArray(R.array.fy_lingfu_names)
        // Rounds up: with 10 names, (10 + 2) / 3 = 4 rows.
        assertEquals((names.size + 2) / 3, list.adapter.count)
        // measure(0, 0) is UNSPECIFIED with size 0; the layout then gives the list a 1080 by 4000
        // box.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // With no view to reuse, row 0 is built fresh from the adapter's current data.
        val row = list.adapter.getView(0, null, list)
        assertEquals(names[0], row.findViewById<TextView>(R.id.fy_dadefuyun_item_box_name_left).text.toString())
        // The centre charm is held, so its label reads fy_dade_qing_more, while charm 0 on the
        // left keeps fy_dade_qing.
        assertEquals(host.getString(R.string.fy_dade_qing_more),
            row.findViewById<TextView>(R.id.fy_dadefuyun_item_qing_centre_text).text.toString())
        assertEquals(host.getString(R.string.fy_dade_qing),
            row.findViewById<TextView>(R.id.fy_dadefuyun_item_qing_left_text).text.toString())
        // Clicking the right box opens FyLingFuActivity with that charm's index, 2, in ext_data_1.
        row.findViewById<android.view.View>(R.id.fy_dadefuyun_item_box_right).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(FyLingFuActivity::class.java.name, opened.component?.className)
        assertEquals(2, opened.getIntExtra("ext_data_1", -1))
    }

    @Test
    fun aSignInReloadsTheCharms() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FyChoiceMainFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val list = host.findViewById<ListView>(R.id.fy_dadefuyun_listview)
        // Builds row 0 again on each call, so it reflects whatever the adapter holds at that
        // moment.
        fun centre() = list.adapter.getView(0, null, list).findViewById<TextView>(R.id.fy_dadefuyun_item_qing_centre_text).text.toString()
        assertEquals(host.getString(R.string.fy_dade_qing), centre())
        // A charm of the user's account lands in the store; the page shows it once the sign-in is broadcast.
        val held = LingFu(FyLingFuActivity.TYPE, 1, "held-2", "桃花符")
        held.setQingfu(System.currentTimeMillis())
        LingFuProvider.from(host).add(held)
        // Adding the charm to the store alone does not refresh the page.
        assertEquals(host.getString(R.string.fy_dade_qing), centre())
        // The broadcast is aimed at this package and carries the package name and login type 1;
        // after it, the page must show the new charm.
        host.sendBroadcast(Intent("mmc.talvavan.login.action").setPackage(host.packageName)
            .putExtra("talvavan_login_pkg", host.packageName).putExtra("talvavan_login_type", 1))
        // Two more seconds let the reload finish.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(host.getString(R.string.fy_dade_qing_more), centre())
    }

    @Test
    fun theBackAreaClosesThePage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FyChoiceMainFragment()).commitNow()
        // Clicking the title view's topLeftLayout must finish the host activity.
        host.findViewById<FyTitleView>(R.id.fy_dade_choice_title_view).topLeftLayout.performClick()
        assertTrue(host.isFinishing)
    }
}
