package weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.main.HomeActivity

/** Opens the weather, a tab of the home screen ("tab_weather"); the home opens its first tab while the weather module is not in the app. */
object CalendarRouter {

    fun openWeather(context: Context) {
        val intent = Intent(context, HomeActivity::class.java).putExtra("action_tab_type", "tab_weather")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
