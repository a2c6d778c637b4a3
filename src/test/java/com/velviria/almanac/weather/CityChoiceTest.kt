package com.velviria.almanac.weather

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.weather.listener.NowWeatherListener
import app.weather2.WeatherCityCache
import citypicker.CityPickerLauncher
import com.velviria.almanac.manager.CityManager
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.weather.activity.CityChoiceActivity
import error.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import service.ServiceLocator
import testsupport.waitFor

/** The calendar's city picker opens the city choice; a hot city is looked up, saved and handed back, and its weather comes. */
@RunWith(RobolectricTestRunner::class)
class CityChoiceTest {

    @Test
    fun hotCityIsSavedAndItsWeatherComes() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        CityPickerLauncher.launch(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CityChoiceActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java, intent).setup().get()
        val hots = activity.findViewById<GridView>(R.id.alc_city_hot_grid)
        // the first cell locates the device; the others are hot cities, looked up by name
        hots.performItemClick(hots.adapter.getView(2, null, hots), 2, 2)
        // The lookup answers asynchronously, so the test polls until the page is finishing before
        // it reads the result.
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra(CityChoiceActivity.KEY_DATA) as CityInfo
        assertEquals("上海", picked.city)
        // Both the live city and the cache hold the picked city; the cache check expects it to be
        // the only saved city.
        assertEquals(picked.cityId, CityManager.getLiveData().value?.cityId)
        assertEquals(listOf("上海"), WeatherCityCache.loadCities(app).map { it.city })

        var now: WeatherNowData.Results? = null
        // Errors are ignored, so only a loaded result ends the wait for the picked city's current
        // weather.
        ServiceLocator.getInstance().getWeatherProvider().requestNowWeather(picked.city, "test", object : NowWeatherListener {
            override fun onError(error: ErrorInfo) {}
            override fun onNowLoaded(result: WeatherNowData.Results) { now = result }
        })
        waitFor { now != null }
        assertNotNull(now?.now?.temperature)
    }

    /** Locating asks the server for the device's place; when that fails the page says so and keeps the user on it. */
    @Test
    fun failedLocatingIsReported() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java).setup().get()
        val hots = activity.findViewById<GridView>(R.id.alc_city_hot_grid)!!
        hots.performItemClick(hots.adapter.getView(0, null, hots), 0, 0)
        waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }

        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's message view is the platform's android.R.id.message, and it holds the
        // local-failure string.
        assertEquals(activity.getString(R.string.alc_city_local_fail), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(activity.isFinishing)
    }

    /** Locating again after a failure waits for its own answer and reports that failure once. */
    @Test
    fun locatingAgainWaitsForItsOwnAnswer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java).setup().get()
        val hots = activity.findViewById<GridView>(R.id.alc_city_hot_grid)!!
        fun locate() = hots.performItemClick(hots.adapter.getView(0, null, hots), 0, 0)
        // Counts the AlertDialogs among all dialogs shown so far, dismissed ones included, so each
        // failure adds one.
        fun failures() = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
        locate()
        waitFor { failures().size == 1 }
        failures()[0].dismiss()

        locate()
        // During the second attempt, exactly one distinct progress dialog has been shown and it is
        // still up, while the failure count stays at one until the new answer arrives.
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<android.app.ProgressDialog>().distinct().single().isShowing)
        assertEquals(1, failures().size)
        waitFor { failures().size == 2 }
        // Idling after the second failure checks that no further failure dialog follows, so each
        // attempt reports only once.
        ShadowLooper.idleMainLooper()
        assertEquals(2, failures().size)
    }

    /** The search box: a name typed and sent lists the places found; the one tapped is the city chosen. */
    @Test
    fun aCitySearchedByNameIsChosen() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java).setup().get()
        // Tapping the search layout opens a dialog; its views are found by type, starting from the
        // dialog window's decor view.
        activity.findViewById<android.view.View>(R.id.alc_city_search_layout).performClick()
        val search = ShadowDialog.getLatestDialog()
        val root = search.window!!.decorView
        val input = find(root, EditText::class.java)!!
        input.setText("桂林")
        // Sending the search action with the text set starts the lookup; the place list gets an
        // adapter only once results arrive.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val places = find(root, ListView::class.java)!!
        waitFor { places.adapter != null }
        places.performItemClick(places.adapter.getView(0, null, places), 0, 0)

        assertEquals("桂林", (shadowOf(activity).resultIntent.getSerializableExtra(CityChoiceActivity.KEY_DATA) as CityInfo).city)
    }

    /**
     * Returns the view itself when it has the type; otherwise it returns the first match found
     * depth first among its children, or null.
     */
    private fun <T> find(view: android.view.View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }
}
