/*
 * Opens FeiXingActivity and clicks its title bar's right text, which starts
 * FeiXingSettingActivity, then turns the 九星歌诀 row off there. The switch is then checked in three
 * places: on the row, in ServiceLocator's almanacConfig, and on a second settings screen built
 * from the same intent, which must read it back.
 */
package com.velviria.almanac.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.activity.FeiXingActivity
import com.velviria.almanac.settings.activity.FeiXingSettingActivity
import com.velviria.almanac.widget.AppThemeTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import service.ServiceLocator
import testsupport.laidOut
import testsupport.tap

/** The flying-star page's settings icon opens its settings; a part switched off there is kept and read back. */
@RunWith(RobolectricTestRunner::class)
class FeiXingSettingTest {

    /**
     * Idles the main looper, then finds the row titled 九星歌诀 among the list's laid-out children;
     * first throws if no laid-out child has that title.
     */
    private fun songRow(activity: FeiXingSettingActivity): android.view.View {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvSetting).laidOut()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == "九星歌诀" }
    }

    @Test
    fun aPartSwitchedOffOnTheSettingsPageIsKept() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // app.server.url is set to a freshly started StandInServer before the flying-star page is
        // built.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val stars = Robolectric.buildActivity(FeiXingActivity::class.java, Intent(app, FeiXingActivity::class.java)).setup().get()
        stars.findViewById<AppThemeTitleBar>(R.id.titleBar).fullBinding.rightText.performClick()
        val started = shadowOf(stars).nextStartedActivity
        assertEquals(FeiXingSettingActivity::class.java.name, started.component!!.className)

        // Built from the exact intent the flying-star page started.
        val settings = Robolectric.buildActivity(FeiXingSettingActivity::class.java, started).setup().get()
        val row = songRow(settings)
        // Tapping the row itself turns the switch off.
        row.tap()
        assertFalse(row.findViewById<SwitchCompat>(R.id.sw_enabled).isChecked)
        assertFalse(ServiceLocator.getInstance().almanacConfig!!.isSongEnabled)

        // A new screen from the same intent must show the stored state.
        val again = Robolectric.buildActivity(FeiXingSettingActivity::class.java, started).setup().get()
        assertFalse(songRow(again).findViewById<SwitchCompat>(R.id.sw_enabled).isChecked)
    }
}
