package com.velviria.almanac.weather.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.weather.fragment.WeatherDetailFragment

/** One city's weather on a page of its own: the weather page's detail fragment for the intent's CityInfo ("cityinfo"). */
class WeatherDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this).apply { id = android.view.View.generateViewId() }
        setContentView(root)
        val city = intent.getSerializableExtra("cityinfo") as? CityInfo ?: return finish()
        if (savedInstanceState == null) {
            val fragment = WeatherDetailFragment()
            fragment.arguments = WeatherDetailFragment.getArgument(city, 0)
            supportFragmentManager.beginTransaction().add(root.id, fragment).commit()
        }
    }
}
