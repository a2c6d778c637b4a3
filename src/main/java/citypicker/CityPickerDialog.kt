/*
 * Builds a plain dialog in code: a single-line search field above a list. The keyboard's action
 * runs search with the trimmed text, which asks the weather data manager and fills the list with
 * one row per city found. The caller's item listener reads the picked city from the tapped row's
 * tag.
 */
package citypicker

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.weather.listener.CitySearchListener
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity
import error.ErrorInfo
import weather.LocationWeatherHelper
import weatherdata.WeatherDataManager

/**
 * The city search of the city choice: a name typed and sent asks the weather server's place search, and each found
 * place is a row whose tag is its CityInfo, for the item click listener the caller sets.
 */
class CityPickerDialog(context: Context) : Dialog(context) {

    private val input = EditText(context)
    private val list = ListView(context)

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        input.setSingleLine()
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Returning true for every editor action consumes the keyboard's action here.
        input.setOnEditorActionListener { v, _, _ ->
            search(v.text.toString().trim())
            true
        }
        root.addView(input)
        root.addView(list)
        setContentView(root)
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        list.onItemClickListener = listener
    }

    private fun search(name: String) {
        // Blank input sends no request and leaves the list unchanged.
        if (name.isEmpty()) return
        WeatherDataManager.getInstance(context).searchCity(name, object : CitySearchListener {
            override fun onError(error: ErrorInfo) {
                // A failed search empties the list instead of keeping earlier results.
                list.adapter = null
            }

            override fun onCitiesFound(result: List<WeatherSearchCity>) {
                val cities = result.map { LocationWeatherHelper.toCityInfo(it) }
                // Each row shows the city's path, or its bare name when the path is null. getView
                // tags each row with the CityInfo at the same position, so the listener receives
                // the object rather than the text.
                list.adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cities.map { it.path ?: it.city }) {
                    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup) =
                        (super.getView(position, convertView, parent) as TextView).also { it.tag = cities[position] }
                }
            }
        })
    }
}
