/*
 * Opens the mansion page through the route with a fixed day and checks the page's analysis text
 * against the app's own resources. The route must report success and start XingxiuDetailActivity.
 * The page is then built from that intent. Its text must hold the day's mansion reading, and also
 * the taboo label and text found at the day officer's index.
 */
package com.velviria.almanac.perpetualcalendar

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.perpetualcalendar.activity.XingxiuDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import v3.RouteBuilder
import java.util.Calendar

/** The calendar route "/calendar/act/xingxiu" opens the day's mansion page with its reading, its day officer and that officer's taboo. */
@RunWith(RobolectricTestRunner::class)
class XingxiuDetailTest {

    @Test
    fun routeOpensTheDaysMansionReading() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // clear() zeroes every field before set, so the time in milliseconds is exactly noon of
        // that day.
        val day = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 3, 12, 0) }
        assertTrue(RouteBuilder.build("/calendar/act/xingxiu").withLong("ext_data", day.timeInMillis).navigate())
        // The route starts the activity from the application context, so the intent is read from
        // the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(XingxiuDetailActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(XingxiuDetailActivity::class.java, intent).setup().get()
        val text = page.findViewById<TextView>(R.id.tv_analysis).text.toString()
        val data = AlmanacHelper.getLunarAlmanacData(app, day)
        val res = app.resources
        // The first entry that mentions the mansion name is the expected one. The text after "#"
        // is its reading.
        val mansion = res.getStringArray(R.array.almanac_xingxiu_analysis).first { it.contains(data.xingXiuStr) }
        assertTrue(text, text.contains("${data.xingXiuStr}：") && text.contains(mansion.substringAfter("#")))
        // the taboo line takes the label and text at the day officer's place in the officers' readings
        val officer = res.getStringArray(R.array.almanac_jianchu_analysis).indexOfFirst { it.contains(data.jianChuStr) }
        // The officer's index in the analysis array also indexes the label and description arrays,
        // so the three arrays must stay in the same order. If no entry matches, the index is -1
        // and the lookup throws.
        val taboo = res.getStringArray(R.array.alc_pz_jianchu_label)[officer] + "：" + res.getStringArray(R.array.alc_pz_jianchu_desc)[officer]
        assertTrue(text, text.contains(taboo))
    }
}
