package citypicker

import android.content.Context
import v3.RouteBuilder

/** Opens the weather module's city choice ("/weather/act/citychoice"), from which the picked city reaches CityManager. */
object CityPickerLauncher {
    fun launch(context: Context) {
        RouteBuilder.build("/weather/act/citychoice").start(context)
    }
}
