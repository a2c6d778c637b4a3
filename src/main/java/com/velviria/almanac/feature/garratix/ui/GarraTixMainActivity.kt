/*
 * Hosts the main screen: it sets the day status style, wires the title bar, and places
 * GarraTixMainOldFm into R.id.frameLayout. When the intent carries FROM equal to 1, a push-click
 * analytics event is reported on first creation and again on each new intent.
 */
package com.velviria.almanac.feature.garratix.ui

import android.os.Bundle
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.GarratixUiMainBinding
import com.velviria.almanac.feature.garratix.fragment.GarraTixMainOldFm
import android.content.Intent

/**
 * 观音灵签：主页面
 */
class GarraTixMainActivity : FullUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checking that savedInstanceState is null stops a recreation, such as after rotation,
        // from reporting the same push click twice.
        if (savedInstanceState == null && intent != null && intent.getIntExtra("FROM", 0) == 1) {
            //上报push信息
            AnalyticsEvents.onEvent(this, "V590_push_qian_click")
        }
        setDayStatus()

        GarratixUiMainBinding.inflate(layoutInflater).let {
            setContentView(it.root)

            it.vTitleBar.setLeftIconClick { finish() }
            it.vTitleBar.setRightMenuClick {
                MyGarraTixActivity.start(it.context)
            }

            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, GarraTixMainOldFm())
                    .commitAllowingStateLoss()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null && intent.getIntExtra("FROM", 0) == 1) {
            //上报push信息
            AnalyticsEvents.onEvent(this, "V590_push_qian_click")
        }
    }

}
