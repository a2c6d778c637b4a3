package com.velviria.almanac.weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.weather.listener.DailyWeatherListener
import app.weather2.WeatherCityCache
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy
import com.velviria.almanac.weather.activity.CityManagerActivity
import com.velviria.almanac.weather.fragment.WeatherMainFragment
import error.ErrorInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import testsupport.waitFor
import weather.CalendarRouter
import weather.WeatherUtils2
import weatherdata.WeatherDataManager

/** The weather opens as the home's weather tab, a page per saved city with its weather now and its next days. */
@RunWith(RobolectricTestRunner::class)
class WeatherPageTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    /**
     * Pauses, stops and destroys every home the test built.
     */
    @After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }

    @Test
    fun theWeatherTabShowsTheSavedCitysWeatherNowAndItsDays() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "101020100"; city = "上海" })

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The router's start is only recorded; the home is then built from that intent and must
        // show WeatherMainFragment under the tag tab_weather.
        CalendarRouter.openWeather(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { homes += it }.get()
        assertTrue(home.supportFragmentManager.findFragmentByTag("tab_weather") is WeatherMainFragment)

        // A missing view or null text reads as an empty string, so the wait below can poll before
        // the views exist.
        val text = { id: Int -> home.findViewById<TextView>(id)?.text?.toString().orEmpty() }
        // Polls until both today's range and the current temperature are filled, which shows that
        // the server's answers have been bound.
        waitFor { text(R.id.alcWeatherTodayTempTv).isNotEmpty() && text(R.id.alc_weather_tempText).isNotEmpty() }
        assertEquals("上海", text(R.id.alcWeatherCityNameTv))

        // the page's days are the server's; the weather now lies within today's range, under today's sky
        var days: List<WeatherDaliy>? = null
        // A second request for the same city id supplies the expected days; errors are ignored, so
        // only loaded days end the wait.
        WeatherDataManager.getInstance(context).requestDailyWeather(true, "101020100", "test", object : DailyWeatherListener {
            override fun onError(error: ErrorInfo) {}
            override fun onDailyLoaded(daily: List<WeatherDaliy>, yesterday: YesterdayDialy?) { days = daily }
        })
        waitFor { days != null }
        // The first two daily entries are taken as today and tomorrow; destructuring throws if
        // fewer than two come back.
        val (today, tomorrow) = days!!
        assertEquals("${today.low}/${today.high}°", text(R.id.alcWeatherTodayTempTv))
        assertEquals(today.text_day, text(R.id.alcWeatherTodayNameTv))
        assertEquals("${tomorrow.low}/${tomorrow.high}°", text(R.id.alcWeatherTomorrowTempTv))
        assertEquals(tomorrow.text_day, text(R.id.alcWeatherTomorrowNameTv))
        // matchEntire requires the whole label to be an optional minus sign, digits and a degree
        // sign; any other form leaves now null and fails the next check.
        val now = Regex("(-?\\d+)°").matchEntire(text(R.id.alc_weather_tempText))?.groupValues?.get(1)?.toInt()
        assertNotNull(now)
        // For example, with today's low 18 and high 25, a current 21 passes and a current 26
        // fails.
        assertTrue(now!! in today.low.toInt()..today.high.toInt())
        assertEquals(today.text_day, text(R.id.alc_weather_stateText))
    }

    /** The add button opens the city management; a city removed there loses its page when the page comes back. */
    @Test
    fun aCityRemovedInTheCityManagementLosesItsPage() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "101020100"; city = "上海" })
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "101280101"; city = "广州" })
        // The tab_weather extra selects the weather tab directly, without going through the
        // router.
        val intent = Intent(context, HomeActivity::class.java).putExtra("action_tab_type", "tab_weather")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { homes += it }.get()
        val pager = home.findViewById<ViewPager>(R.id.alc_weather_content)
        waitFor { pager?.adapter != null }
        // The page titles follow the cache order: 上海, then 广州.
        assertEquals(listOf("上海", "广州"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })

        home.findViewById<View>(R.id.alcAddCityImg).performClick()
        // The add button starts the city management for a result, so the recorded start holds the
        // intent later used to deliver that result.
        val open = shadowOf(home).nextStartedActivityForResult
        assertEquals(CityManagerActivity::class.java.name, open.intent.component?.className)
        val manager = Robolectric.buildActivity(CityManagerActivity::class.java, open.intent).setup().get()
        // Collects every view whose text is the remove label, one per listed city.
        val remove = ArrayList<View>().also { manager.window.decorView.findViewsWithText(it, manager.getString(R.string.alc_weather_remove_city), View.FIND_VIEWS_WITH_TEXT) }
        Thread.sleep(310)
        // The second remove button belongs to 广州, since 上海 is the city left afterwards; the
        // removal sets RESULT_OK on the manager.
        remove[1].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(manager).resultCode)

        // The manager's result code and intent are delivered to the home through its shadow,
        // matched by the intent it started; the pager then drops to one page and the indicator to
        // one dot.
        shadowOf(home).receiveResult(open.intent, shadowOf(manager).resultCode, shadowOf(manager).resultIntent)
        waitFor { pager.adapter!!.count == 1 }
        assertEquals("上海", pager.adapter!!.getPageTitle(0).toString())
        assertEquals(1, home.findViewById<ViewGroup>(R.id.alcWeatherIndicatorLl).childCount)
    }

    /** Codes that share a picture show the same icon; a code without one shows the default icon. */
    @Test
    fun weatherCodesShareIconsAndFallBackToTheDefault() {
        // Code 2 shares picture 0 and code 8 shares picture 6, while code 38 maps to wel_code_99,
        // the default icon.
        assertEquals(R.mipmap.wel_code_0, WeatherUtils2.getWeatherIconRes(context, 2))
        assertEquals(R.mipmap.wel_code_6, WeatherUtils2.getWeatherIconRes(context, 8))
        assertEquals(R.mipmap.wel_code_99, WeatherUtils2.getWeatherIconRes(context, 38))
    }

    /** An index past 500 reads as the worst level, not the best. */
    @Test
    fun anAirQualityIndexPastFiveHundredReadsAsTheWorstLevel() {
        val levels = context.resources.getStringArray(R.array.alc_weather_aqi_levels)
        // 650 is past 500, and the index it maps to must select the last of the level names, not
        // the first.
        assertEquals(levels.last(), levels[WeatherUtils2.getAqiLevelIndex(650)])
    }
}
