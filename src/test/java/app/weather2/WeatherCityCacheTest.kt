/*
 * Tests WeatherCityCache's saved cities in the Robolectric application context. Before any save,
 * loadCities gives one default entry. After saves, the default is gone, a repeated city id adds
 * nothing, and cities stay in the order first saved. The second test runs under the zh-rTW
 * qualifier and removes an entry by passing the object exactly as loadCities returned it.
 */
package app.weather2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user's saved weather cities: a default before any is saved, one entry per city id after. */
@RunWith(RobolectricTestRunner::class)
class WeatherCityCacheTest {

    @Test
    fun citiesAreSavedOncePerIdBehindTheDefault() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Nothing is saved yet, so only the default is listed.
        assertEquals(listOf("北京"), WeatherCityCache.loadCities(context).map { it.city })

        val city = { id: String, name: String -> CityInfo().apply { cityId = id; this.city = name } }
        WeatherCityCache.saveCity(context, city("c1", "上海"))
        // A second save with the same id c1 adds no entry.
        WeatherCityCache.saveCity(context, city("c1", "上海"))
        WeatherCityCache.saveCity(context, city("c2", "广州"))
        // The default is no longer listed once a city has been saved.
        assertEquals(listOf("上海", "广州"), WeatherCityCache.loadCities(context).map { it.city })
    }

    /** Where names are shown in traditional characters, a city as listed can still be removed. */
    @Test
    @Config(qualifiers = "zh-rTW")
    fun aListedCityIsRemovedWhereNamesAreShownTraditional() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "c1"; city = "上海" })
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "c2"; city = "广州" })
        // Index 1 is c2, as loaded under the traditional-character configuration.
        WeatherCityCache.removeCity(context, WeatherCityCache.loadCities(context)[1])
        assertEquals(listOf("c1"), WeatherCityCache.loadCities(context).map { it.cityId })
    }
}
