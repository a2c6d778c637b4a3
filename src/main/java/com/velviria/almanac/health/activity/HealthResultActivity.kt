package com.velviria.almanac.health.activity

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.AlcBaseAdActivity
import com.velviria.almanac.health.R
import com.velviria.almanac.health.bean.TestingContact
import data.TestingDataHelper
import health.HealthDetailLauncher

/**
 * The test's result: the person tested and the constitution found ("ext_data", a TestingResult) in its colours;
 * the project holds no texts on the constitutions, so the page shows its name and leads to the season's health
 * advice.
 */
@Route(path = "/health/act/testresult")
class HealthResultActivity : AlcBaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alc_activity_health_result)
        setTitleText(R.string.alc_health_result_title)
        val helper = TestingDataHelper.getInstance(this)
        val result = intent.getSerializableExtra("ext_data") as TestingContact.TestingResult
        val key = resources.getStringArray(R.array.alc_zhongyi_corporeity_names)[result.ordinal]
        findViewById<TextView>(R.id.alc_health_result_name).text = helper.getCurrent().name
        findViewById<TextView>(R.id.alc_health_result_type).apply {
            text = helper.getCorporeityName(result.ordinal)
            setBackgroundResource(resources.getIdentifier("alc_shape_corporeity_${key}_bg", "drawable", packageName))
            setTextColor(ContextCompat.getColor(context, resources.getIdentifier("alc_health_corporeity_${key}_color", "color", packageName)))
        }
        findViewById<TextView>(R.id.alc_health_result_detail).setOnClickListener {
            HealthDetailLauncher.open(this, System.currentTimeMillis())
        }
    }
}
