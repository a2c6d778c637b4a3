/*
 * Checks GarratixBinder's card for region 1 by binding one GarratixItem in a 480 px-wide list on a
 * set-up AppCompatActivity. The card's title must equal almanac_huangdaxian_title, and the first
 * run of digits in the lot text must equal GarraTixHelper.getHdxlqSign. Tapping the card's button
 * must start the lots module's MainActivity. Creating that activity from the captured intent must
 * in turn start GarraTixGodDetailsActivity with TYPE "huangdaxian". Both GarraTixHelper.init and
 * the region preference are set before the adapter binds the card.
 */
package com.velviria.almanac.almanac.card

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.GarratixBinder
import com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.MainActivity
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity
import com.velviria.almanac.util.res.AlmanacPrefs
import garratix.GarraTixHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The almanac's lots card: the day's lot of the region's temple, and its button opening that temple's lots. */
@RunWith(RobolectricTestRunner::class)
class GarratixCardTest {

    @Test
    fun theHuangDaxianCardShowsTheDaysLotAndOpensItsLots() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GarraTixHelper.init(host) // the splash draws the day's lots
        AlmanacPrefs.setRegion(host, 1) // the Huang Daxian region
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        list.adapter = BaseMultiTypeAdapter().apply {
            register(GarratixBinder.GarratixItem::class.java, GarratixBinder())
            resetNotify(listOf(GarratixBinder.GarratixItem()))
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Laying out the list is what creates the card's row for getChildAt.
        list.layout(0, 0, 480, list.measuredHeight)
        val card = list.getChildAt(0)

        assertEquals(host.getString(R.string.almanac_huangdaxian_title), card.findViewById<TextView>(R.id.alc_hl_garratix_title).text.toString())
        val lot = card.findViewById<TextView>(R.id.alc_huangli_garratix_title).text.toString()
        // Only the first run of digits is compared, so text around the number does not matter; a
        // lot text with no digits fails at !!.
        assertEquals(GarraTixHelper.getHdxlqSign(host), Regex("\\d+").find(lot)!!.value.toInt())

        card.findViewById<View>(R.id.alc_huangli_qiuqian_btn).performClick()
        // Robolectric records started activities rather than launching them; this returns the
        // recorded intent.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // the Huang Daxian lots are the lots module's Huang Daxian god page
        val lots = Robolectric.buildActivity(MainActivity::class.java, started).create().get()
        val god = shadowOf(lots).nextStartedActivity
        assertEquals(GarraTixGodDetailsActivity::class.java.name, god.component!!.className)
        assertEquals("huangdaxian", god.getStringExtra("TYPE"))
    }
}
