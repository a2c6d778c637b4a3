/*
 * Renders WeatherBinder inside a RecyclerView, and DayForecastView on its own, then reads the
 * views back. The drawn helper lays a DayForecastView out at its own size and draws it onto a
 * Canvas that records each circle's centre height and each bitmap instead of painting them. The
 * hours helper builds the hourly data the view is fed. The tests cover the day's high and low when
 * one hour has a decimal temperature, a day of one temperature, and a view that is given new data.
 */
package oms.mmc.almanac.gm.binder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly
import com.velviria.almanac.weather.view.DayForecastView
import oms.mmc.fortunetelling.gmpay.almanac2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The daily overview's weather block: the day's highest and lowest temperature from the hourly forecast. */
@RunWith(RobolectricTestRunner::class)
class WeatherBinderTest {

    @Test
    fun anHourWithADecimalTemperatureLeavesTheDaysHighAndLowToTheWholeOnes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Three hours at 21, 23.5 and 25 degrees.
        val hourly = listOf("21", "23.5", "25").mapIndexed { i, t -> WeatherHourly().apply { time = "2024-06-01T0$i:00+08:00"; temperature = t } }
        // A single WeatherItem is registered with a WeatherBinder, so the list's first child is
        // the weather block.
        val adapter = MultiTypeAdapter(listOf(WeatherBinder.WeatherItem(hourly = hourly))).apply {
            register(WeatherBinder.WeatherItem::class.java, WeatherBinder())
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Plain ints passed as measure specs carry the unspecified mode with these sizes, and the
        // layout then binds the first item.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        // The high is 25 and the low is 21, and 23.5 lies between them.
        assertEquals("25°C", list.getChildAt(0).findViewById<TextView>(R.id.alc_max_temp_tv).text.toString())
        assertEquals("21°C", list.getChildAt(0).findViewById<TextView>(R.id.alc_min_temp_tv).text.toString())
    }

    /** Hours from "temperature text" pairs, one an hour from 00:00. */
    private fun hours(vararg hours: String) = hours.mapIndexed { i, h ->
        WeatherHourly().apply { time = "2024-06-01T0$i:00:00+08:00"; temperature = h.substringBefore(' '); text = h.substringAfter(' '); code = "0" }
    }

    /** Lays [view] out at its own size and draws it: the marker's centre heights and the icons drawn. */
    private fun drawn(view: DayForecastView): Pair<List<Float>, List<Bitmap>> {
        view.measure(0, 0); view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val markers = mutableListOf<Float>(); val icons = mutableListOf<Bitmap>()
        // The overrides record their arguments and never call super, so circles and bitmaps are
        // only collected, not painted.
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { markers += cy }
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { icons += bitmap }
        })
        return markers to icons
    }

    @Test
    fun aDayOfOneTemperatureStillGetsItsMarker() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = DayForecastView(activity, null)
        // Three hours at 20 leave no spread between high and low, yet exactly one marker must
        // still be drawn at a finite height.
        view.setForecastData(hours("20 晴", "20 晴", "20 晴"), null)
        assertTrue(drawn(view).first.single().isFinite())
    }

    @Test
    fun newHourlyDataIsDrawnLikeOnAFreshView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = DayForecastView(activity, null)
        view.setForecastData(hours("10 晴", "30 雨", "10 雨"), null)
        // The earlier data's icons are kept so they can be compared by identity below.
        val earlierIcons = drawn(view).second
        val later = hours("30 晴", "20 晴", "30 晴")
        view.setForecastData(later, null)
        val (markers, icons) = drawn(view)
        // the same points and range as a view that never had the earlier hours, one icon for the one run of text
        assertEquals(drawn(DayForecastView(activity, null).apply { setForecastData(later, null) }).first, markers)
        // All three later hours read 晴, which is one run of text, so one icon is drawn.
        assertEquals(1, icons.size)
        // No icon may be the same object as one drawn for the earlier hours.
        assertTrue(icons.none { icon -> earlierIcons.any { it === icon } })
    }
}
