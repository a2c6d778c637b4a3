/*
 * Shows the weather's life indices in a grid. Each cell is a vertical LinearLayout of two
 * TextViews: the title picked from a string array by position, and the suggestion's brief under
 * it. getView builds a cell only when no recycled LinearLayout is offered, and it always resets
 * both texts.
 */
package adapter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.almanac.weather.R
import com.velviria.almanac.weather.bean.WeatherSuggestion

/**
 * The weather page's life indices in its grid: each cell the index's name (by its place: umbrella, flu, UV,
 * airing, sport, fishing, make-up, car washing) above the server's short verdict.
 */
class LifeSuggestionAdapter(private val activity: Activity, private val suggestions: List<WeatherSuggestion>) : BaseAdapter() {

    private val titles = activity.resources.getStringArray(R.array.alc_weather_life_titles)

    override fun getCount(): Int = suggestions.size

    override fun getItem(position: Int): Any? = getSuggestion(position)

    override fun getItemId(position: Int): Long = position.toLong()

    fun getSuggestion(position: Int): WeatherSuggestion? = suggestions.getOrNull(position)

    fun getDetails(position: Int): String? = getSuggestion(position)?.details

    /**
     * A position past the array's end gets an empty title rather than an exception.
     */
    fun getTitle(position: Int): String = titles.getOrElse(position) { "" }

    fun getImage(position: Int): Int = R.drawable.alc_weather_life_icon

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view of another type is dropped for a new cell; child 0 must stay the title
        // and child 1 the brief.
        val cell = convertView as? LinearLayout ?: LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(activity))
            addView(TextView(activity))
        }
        (cell.getChildAt(0) as TextView).text = getTitle(position)
        (cell.getChildAt(1) as TextView).text = getSuggestion(position)?.brief
        return cell
    }
}
