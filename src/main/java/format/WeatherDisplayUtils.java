package format;

/** The weather texts and icons of weather.WeatherUtils2 (its statics), under the name the weather detail page calls them by. */
public class WeatherDisplayUtils extends weather.WeatherUtils2 {
}
