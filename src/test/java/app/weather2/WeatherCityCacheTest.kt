package app.weather2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's saved weather cities: a default before any is saved, one entry per city id after. */
@RunWith(RobolectricTestRunner::class)
class WeatherCityCacheTest {

    @Test
    fun citiesAreSavedOncePerIdBehindTheDefault() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(listOf("北京"), WeatherCityCache.loadCities(context).map { it.city })

        val city = { id: String, name: String -> CityInfo().apply { cityId = id; this.city = name } }
        WeatherCityCache.saveCity(context, city("c1", "上海"))
        WeatherCityCache.saveCity(context, city("c1", "上海"))
        WeatherCityCache.saveCity(context, city("c2", "广州"))
        assertEquals(listOf("上海", "广州"), WeatherCityCache.loadCities(context).map { it.city })
    }
}
