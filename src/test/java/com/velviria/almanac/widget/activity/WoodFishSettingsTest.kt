/*
 * Exercises WoodFishConfigActivity under Robolectric: knocking the fish and saving the words and
 * name onto a placed widget, resetting when the server's style group is empty, and skipping a
 * sound whose download fails. Each test points app.server.url at a newly started StandInServer
 * before building the activity. The last two feed the activity's BaseWidgetViewModel by setting
 * its widgetConfig LiveData directly, as a server reply would, and then check the page's
 * currentConfig.
 */
package com.velviria.almanac.widget.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetStyle
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.R
import locale.widget.WidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.waitFor
import widget.WidgetSoundStore

/** The wooden-fish widget's settings page: knocking the fish counts, and saving keeps the words and name on the placed widget. */
@RunWith(RobolectricTestRunner::class)
class WoodFishSettingsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun knocksCountAndSaveKeepsTheWords() {
        // The server URL must be set before the activity is built, because the page loads its
        // style data from it.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val appWidgetId = 77
        // A saved row with no config, so the page falls back to its defaults.
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "gj_dzmy01"; size = 1 })
        // Binds appWidgetId 77 to the row in both directions, so the page opened with WIDGET_ID 77
        // finds and saves into it.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)

        val intent = Intent(context, WoodFishConfigActivity::class.java).putExtra("WIDGET_ID", appWidgetId).putExtra("TYPE", "gj_dzmy01")
        val activity = Robolectric.buildActivity(WoodFishConfigActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // no saved look: the style comes from the type's last two digits, the words and name are the defaults
        assertEquals(1, activity.currentConfig!!.style)
        assertEquals(context.getString(R.string.alc_wdt_wood_fish), activity.findViewById<EditText>(R.id.tv_name).text.toString())

        // Two knocks on the icon, each after 310 ms, give the "2次" count.
        repeat(2) {
            Thread.sleep(310)
            activity.findViewById<android.view.View>(R.id.iv_icon).performClick()
        }
        assertEquals("2次", activity.findViewById<TextView>(R.id.tv_count).text.toString())

        activity.findViewById<EditText>(R.id.et_tips).setText("平安喜乐")
        // Typing in et_tips updates the tv_tips preview as the text changes, before anything is
        // saved.
        assertEquals("平安喜乐", activity.findViewById<TextView>(R.id.tv_tips).text.toString())
        activity.findViewById<EditText>(R.id.tv_name).setText("My fish")
        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.btn_save).performClick()

        val saved = WidgetDbUtil.getInstance(context).findById(id)!!
        assertEquals("My fish", saved.name)
        assertEquals("平安喜乐", saved.woodFishConfig!!.tips)
        // Saving keeps the style the page started with.
        assertEquals(1, saved.woodFishConfig!!.style)
    }

    @Test
    fun resetWithNoStylesOnOfferKeepsThePageOpen() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val intent = Intent(context, WoodFishConfigActivity::class.java).putExtra("WIDGET_ID", 78).putExtra("TYPE", "gj_dzmy01")
        val activity = Robolectric.buildActivity(WoodFishConfigActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // the server's style group arrives without any style
        ViewModelProvider(activity)[BaseWidgetViewModel::class.java].widgetConfig.value = WidgetConfig("mypf", emptyList())
        Thread.sleep(310)
        activity.findViewById<android.view.View>(R.id.iv_reset).performClick()
        // After the reset the page keeps its starting style.
        assertEquals(1, activity.currentConfig!!.style)
    }

    /** A sound whose download fails is skipped: the next sound is still shown and chosen. */
    @Test
    fun aFailedSoundDownloadSkipsToTheNextSound() {
        val server = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", server)
        val intent = Intent(context, WoodFishConfigActivity::class.java).putExtra("WIDGET_ID", 79).putExtra("TYPE", "gj_dzmy01")
        val activity = Robolectric.buildActivity(WoodFishConfigActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // No file for sound 901 on disk, so it has to be downloaded, from a path the server does
        // not serve.
        WidgetSoundStore.getSoundFile(context, 901).delete()
        // Sound 902 gets a four-byte file on disk before the rules arrive.
        WidgetSoundStore.getSoundFile(context, 902).writeBytes(ByteArray(4))
        // Each rule has the sound's id, the "ys" group and a style JSON whose URL points at a
        // missing path on the server.
        fun sound(id: Int) = WidgetRule(id, "ys", GsonUtils.toJson(WidgetStyle("s$id", "$server/no-such-sound/$id.wav")))
        ViewModelProvider(activity)[BaseWidgetViewModel::class.java].widgetConfig.value = WidgetConfig("ys", listOf(sound(901), sound(902)))

        val sounds = activity.findViewById<RecyclerView>(R.id.rv_sound)
        // Waits up to five seconds until sound 902 is the one chosen.
        waitFor(5_000) { activity.currentConfig!!.sound == 902 }
        // Only one sound is left in the list, since 901's failed download drops it.
        assertEquals(1, sounds.adapter!!.itemCount)
    }
}
