package com.velviria.almanac.health.activity

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.AlcBaseAdActivity
import com.velviria.almanac.health.R
import data.TestingDataHelper
import health.HealthDetailLauncher
import v3.RouteBuilder

/**
 * The constitution test's main page: whose constitution it is for (the user or a picked contact) and what it was
 * found to be; it opens the test, the constitution picker, the contacts and the season's health advice.
 */
@Route(path = "/health/act/main")
class HealthActivity : AlcBaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alc_activity_health)
        setTitleText(R.string.alc_health_main_title)
        findViewById<TextView>(R.id.alc_health_main_test).setOnClickListener { RouteBuilder.build("/health/act/test").start(this) }
        findViewById<TextView>(R.id.alc_health_main_select).setOnClickListener { RouteBuilder.build("/health/act/selected").start(this) }
        findViewById<TextView>(R.id.alc_health_main_contact).setOnClickListener { RouteBuilder.build("/health/act/contact").start(this) }
        findViewById<TextView>(R.id.alc_health_main_detail).setOnClickListener {
            HealthDetailLauncher.open(this, System.currentTimeMillis())
        }
    }

    override fun onResume() {
        super.onResume()
        val helper = TestingDataHelper.getInstance(this)
        val current = helper.getCurrent()
        findViewById<TextView>(R.id.alc_health_main_name).text = current.name
        findViewById<TextView>(R.id.alc_health_main_result).text =
            if (current.type < 0) getString(R.string.alc_health_untested) else helper.getCorporeityName(current.type)
    }
}
