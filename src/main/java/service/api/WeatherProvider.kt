package service.api

import android.content.Context
import androidx.annotation.DrawableRes
import com.alibaba.android.arouter.facade.template.IProvider

/** The weather module's service, as the calendar's day card calls it: the icon of a weather code. */
interface WeatherProvider : IProvider {
    @DrawableRes
    fun getWeatherIcon(context: Context, code: Int): Int
}
