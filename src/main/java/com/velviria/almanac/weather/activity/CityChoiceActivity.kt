/*
 * Lets the user pick a city for weather and returns it as a CityInfo extra under KEY_DATA with
 * RESULT_OK, after saving it to WeatherCityCache and pushing it into CityManager's LiveData. Three
 * paths reach setResult(CityInfo): a tap in the search list, a pick in the CityPickerDialog opened
 * from the search bar, or a hot-city tap that searches the name through WeatherDataManager and
 * takes the first match. The first hot-grid entry instead starts IP location through the view
 * model; the found city is confirmed in an alert and then searched like a hot city. One
 * ProgressDialog is shown around each lookup and dismissed by its callbacks.
 */
package com.velviria.almanac.weather.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.manager.CityManager
import com.velviria.almanac.weather.R
import com.velviria.almanac.weather.vm.WeatherViewModel
import app.weather2.WeatherCityCache
import app.weather.listener.CitySearchListener
import error.ErrorInfo
import locale.widget.LocaleHelper
import oms.mmc.util.ChineseConverter
import weatherdata.WeatherDataManager
import weather.LocationWeatherHelper
import citypicker.CityPickerDialog
import adapter.ItemAdapter
import adapter.ItemBinder

/**
 * 城市选择页面
 */
@Route(path = "/weather/act/citychoice")
class CityChoiceActivity : AlcLBSActivity() {

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        /**
         * Intent extra key under which setResult puts the chosen CityInfo.
         */
        const val KEY_DATA = "cityinfo"
    }

    private val viewModel: WeatherViewModel by viewModels()

    /**
     * Created on the first showDialog and reused for every later lookup; dropped in onDestroy.
     */
    private var dialog: ProgressDialog? = null

    /**
     * Lets location() register its two observers once; later taps only start another load.
     */
    private var observersAdded = false

    private lateinit var toolbar: Toolbar
    private lateinit var choiceList: ListView

    private lateinit var hotAdapter: ItemAdapter<CityInfo>
    private lateinit var searchAdapter: ItemAdapter<CityInfo>

    private fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    private fun expand() {
        val dialog = CityPickerDialog(activity)
        dialog.setOnItemClickListener { _, view, position, _ ->
            dialog.dismiss()
            // The picker's item views must carry a CityInfo as their tag, or this cast throws.
            val info = view.tag as CityInfo
            setResult(info)
        }
        dialog.show()
    }

    private fun findViewById() {
        setContentView(R.layout.alc_activity_city_choice)
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.alc_title_citychoice)
        toolbar.setTitleTextColor(ResourceHelper.getColor(R.color.alc_hl_color_red_first))
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        val hots = findViewById<View>(R.id.alc_city_hot_grid) as GridView
        hotAdapter = ItemAdapter<CityInfo>(layoutInflater, HotCityBinder())
        hots.adapter = hotAdapter
        hots.setOnItemClickListener { _, view, position, _ ->
            if (position == 0) {
                location()
            } else {
                val info = view.tag as CityInfo
                // Hot entries hold only a name, so a search is needed to get a full CityInfo.
                searchOne(info.city)
            }
        }
        val searchCity = findViewById<View>(R.id.alc_city_search_layout)
        searchCity.setOnClickListener { _ -> expand() }
        var datas = loadHots()
        hotAdapter.setData(datas)
        hotAdapter.notifyDataSetChanged()

        choiceList = findViewById(R.id.alc_city_choice_list)
        choiceList.setOnItemClickListener { _, view, _, _ ->
            val info = view.tag as CityInfo
            setResult(info)
        }
        searchAdapter = ItemAdapter<CityInfo>(layoutInflater, SearchCityBinder())
        choiceList.adapter = searchAdapter
    }

    /**
     * Builds one CityInfo per entry of the hot-city array, with id equal to the array index, e.g.
     * the third name gets id 2.
     */
    private fun loadHots(): List<CityInfo> {
        val mCityDatas = ArrayList<CityInfo>()
        val hotCityDatas = getStringArray(this@CityChoiceActivity,
                R.array.alc_weather_hots)
        for (i in hotCityDatas.indices) {
            val info = CityInfo()
            info.id = i
            info.city = hotCityDatas[i]
            // Every field but id and city is blank; the entry is used only for display and as
            // search text.
            info.code = ""
            info.country = ""
            info.district = ""
            info.lat = ""
            info.lon = ""
            info.province = ""
            mCityDatas.add(info)
        }
        return mCityDatas
    }

    private fun location() {
        // The dialog is shown on every call, before the early return, so each observer below must
        // dismiss it.
        showDialog()
        viewModel.loadIPLocation(this)
        if (observersAdded) return
        observersAdded = true

        // The first call to location() registers these observers; both of them dismiss the
        // progress dialog.
        viewModel.locateCity.observe(this, androidx.lifecycle.Observer {
            dismissDialog()
            // A null city only closes the dialog, with no alert.
            if (it != null) {
                //上次位置
                WeatherCityCache.saveCity(this, it)
                CityManager.instance.getLiveData().value = it
                // Passing the city name lets the alert's OK button search it and finish with a
                // full result.
                showLocationDialog(it.city, getString(R.string.alc_city_location) + it.city)
            }
        })

        viewModel.pullState.observe(this, androidx.lifecycle.Observer {
            dismissDialog()
            if (!isFinishing) {
                if (it.loadingState == LoadingState.ERROR) {
                    // Passing a null city makes the alert's OK button only close it.
                    showLocationDialog(null, getString(R.string.alc_city_local_fail))
                }
            }
        })
    }

    private fun searchOne(city: String) {
        showDialog()
        val weatherManager = WeatherDataManager.getInstance(activity)
        weatherManager.searchCity(city, object : CitySearchListener {

            override fun onError(error: ErrorInfo) {
                dismissDialog()
            }

            override fun onCitiesFound(results: List<WeatherSearchCity>) {
                // With no matches the dialog closes and the activity stays open without a result.
                if (results.size > 0) {
                    val city = results[0]
                    setResult(LocationWeatherHelper.toCityInfo(city))
                }
                dismissDialog()
            }
        })
    }

    private fun setResult(info: CityInfo) {
        // Saving and the LiveData update happen before finish so other observers see the choice
        // even without reading the returned intent.
        WeatherCityCache.saveCity(Utils.getContext(), info)
        CityManager.instance.getLiveData().value = info
        val intent = Intent()
        intent.putExtra(KEY_DATA, info)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showDialog() {
        if (dialog == null) {
            dialog = ProgressDialog(activity)
        }
        dialog?.show()
    }

    @SuppressLint("InflateParams")
    private inner class HotCityBinder : ItemBinder<CityInfo>() {

        override fun onCreateView(inflater: LayoutInflater, position: Int, data: CityInfo): View {
            return inflater.inflate(R.layout.alc_item_city_choice_hot, null)
        }

        override fun onUpdateView(view: View, position: Int, data: CityInfo) {
            super.onUpdateView(view, position, data)
            view.tag = data
            val hotName = view.findViewById<View>(R.id.alc_hot_item_name) as TextView

            val localeMode = LocaleHelper.localeMode
            // The name goes through ChineseConverter unless localeMode is 1, or localeMode is 0
            // and getRegionType returns 0; e.g. localeMode 2 always converts.
            if (1 != localeMode && (localeMode != 0 || LocaleHelper.getRegionType(activity) != 0)) {
                hotName.text = ChineseConverter.convert(data.getCity())
            } else {
                hotName.text = data.getCity()
            }

            if (position == 0) {
                val drawable = resources
                        .getDrawable(R.drawable.alc_weather_location_icon)
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size here.
                    drawable.setBounds(0, 0, drawable.minimumWidth,
                            drawable.minimumHeight)
                }
                hotName.setCompoundDrawables(drawable, null, null, null)
            } else {
                // Removes any icon set on this view for an earlier position.
                hotName.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    private inner class SearchCityBinder : ItemBinder<CityInfo>() {

        @SuppressLint("InflateParams")
        override fun onCreateView(inflater: LayoutInflater, position: Int, data: CityInfo): View {
            return inflater.inflate(R.layout.alc_setting_list_item, null)
        }

        override fun onUpdateView(view: View, position: Int, data: CityInfo) {
            super.onUpdateView(view, position, data)
            view.tag = data
            val textView = view
                    .findViewById<View>(R.id.list_item_select_textview) as TextView
            val listtext = StringBuilder()
            // The path text is preferred over the bare city name; if both are empty the row shows
            // blank text.
            if (!TextUtils.isEmpty(data.path)) {
                listtext.append(data.path)
            } else if (!TextUtils.isEmpty(data.city)) {
                listtext.append(data.city)
            }
            textView.text = listtext
        }
    }

    private fun showLocationDialog(city: String?, message: String?) {
        // Skipped once the activity is finishing, since a late callback would otherwise open a
        // dialog on a closing window.
        if (!isFinishing) {
            AlertDialog.Builder(this).setNegativeButton(getString(R.string.alc_city_dialog_cancel), null)
                    .setPositiveButton(getString(R.string.alc_city_dialog_ok)) { dialog, which ->
                        dialog.dismiss()
                        if (city != null) {
                            searchOne(city)
                        }
                    }
                    .setTitle(getString(R.string.alc_city_dialog_title))
                    .setMessage(message).create().show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEvent("weathear", "选择城市")
        findViewById()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed and the reference dropped.
        dismissDialog()
        // Dropping the reference lets the dialog and its activity be collected.
        if (dialog != null) {
            dialog = null
        }
    }
}
