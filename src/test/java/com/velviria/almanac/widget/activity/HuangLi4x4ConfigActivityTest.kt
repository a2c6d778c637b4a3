/*
 * Saves a widget row, opens HuangLi4x4ConfigActivity for it, moves the transparency SeekBar to 40,
 * saves, and reads the row back.
 */
package com.velviria.almanac.widget.activity

import android.content.Context
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.widget.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The almanac widget's config screen, opened for a saved widget, stores the style chosen on it. */
@RunWith(RobolectricTestRunner::class)
class HuangLi4x4ConfigActivityTest {

    @Test
    fun savedWidgetKeepsTheChosenTransparency() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { name = "黄历" })
        // FROM set to 1 together with the row's ID are the extras the screen gets for a saved
        // widget.
        val intent = Intent(context, HuangLi4x4ConfigActivity::class.java).putExtra("FROM", 1).putExtra("ID", id)
        val activity = Robolectric.buildActivity(HuangLi4x4ConfigActivity::class.java, intent).setup().get()

        activity.findViewById<SeekBar>(R.id.sb_alpha).progress = 40
        activity.findViewById<TextView>(R.id.btn_save).performClick()

        val saved = WidgetDbUtil.getInstance(context).findById(id)!!
        assertEquals(40, saved.calendarConfig!!.alpha)
        // The saved bean set no size, so the size of 4 must come from the screen's own save.
        assertEquals(4, saved.size)
    }
}
