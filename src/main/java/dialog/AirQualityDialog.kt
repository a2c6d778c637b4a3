/*
 * Everything is built in code in onCreate from the results given at construction, with no layout
 * file, and a tap outside closes the dialog.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData
import com.velviria.almanac.weather.R
import weather.WeatherUtils2

/** The city's air quality: its index, the server's verdict and the level that the index falls in. */
class AirQualityDialog(activity: Activity, private val results: WeatherAirNowData.Results) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val city = results.air?.city
        // An index that is missing or not a whole number counts as 0 for the level lookup, while
        // the first line still shows the raw index text.
        val aqi = city?.aqi?.toIntOrNull() ?: 0
        val level = context.resources.getStringArray(R.array.alc_weather_aqi_levels)[WeatherUtils2.getAqiLevelIndex(aqi)]
        setTitle(R.string.alc_weather_air_title)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 32)
            addView(TextView(context).apply { text = "AQI ${city?.aqi ?: ""} ${city?.quality ?: ""}" })
            addView(TextView(context).apply { text = level })
        })
        setCanceledOnTouchOutside(true)
    }
}
