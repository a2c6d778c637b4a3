package weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.main.HomeActivity

/** Opens the weather (the home's tab "tab_weather", the weather module's page) and the calendar (the home's calendar tab). */
object CalendarRouter {

    fun openWeather(context: Context) = openTab(context, "tab_weather")

    /** The weather tab, as the almanac's hours card opens it. */
    fun open(context: Context) = openWeather(context)

    /** The weather page, as the weather notice's button opens it. */
    @JvmStatic
    fun openWeatherPage(context: Context) = openWeather(context)

    /** The calendar, which the weather page opens while no city is saved. */
    @JvmStatic
    fun launch(context: Context?) = context?.let { openTab(it, "key_calendar_fragment") }

    private fun openTab(context: Context, key: String) {
        val intent = Intent(context, HomeActivity::class.java).putExtra("action_tab_type", key)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
