package oms.mmc.almanac.gm.binder

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly
import oms.mmc.fortunetelling.gmpay.almanac2.R
import org.junit.Assert.assertEquals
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
        val hourly = listOf("21", "23.5", "25").mapIndexed { i, t -> WeatherHourly().apply { time = "2024-06-01T0$i:00+08:00"; temperature = t } }
        val adapter = MultiTypeAdapter(listOf(WeatherBinder.WeatherItem(hourly = hourly))).apply {
            register(WeatherBinder.WeatherItem::class.java, WeatherBinder())
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        assertEquals("25°C", list.getChildAt(0).findViewById<TextView>(R.id.alc_max_temp_tv).text.toString())
        assertEquals("21°C", list.getChildAt(0).findViewById<TextView>(R.id.alc_min_temp_tv).text.toString())
    }
}
