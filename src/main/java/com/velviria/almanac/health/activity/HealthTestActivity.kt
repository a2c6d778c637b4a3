package com.velviria.almanac.health.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.AlcBaseAdActivity
import com.velviria.almanac.health.R
import com.velviria.almanac.health.bean.TestingContact
import data.TestingDataHelper
import health.HealthDetailLauncher
import v3.RouteBuilder

/**
 * The constitution test: for each of the nine constitutions, how much its signs apply to the person tested
 * (TestingDataHelper.ANSWER_MIN..ANSWER_MAX). The project holds no question texts, so each constitution is asked
 * by its name. Submitting keeps the constitution found for the current person and opens the result.
 */
@Route(path = "/health/act/test")
class HealthTestActivity : AlcBaseAdActivity() {
    private val groups = mutableListOf<RadioGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alc_activity_health_test)
        setTitleText(R.string.alc_health_test_title)
        val helper = TestingDataHelper.getInstance(this)
        val list = findViewById<LinearLayout>(R.id.alc_health_test_list)
        for (type in TestingContact.TestingResult.values().indices) {
            list.addView(TextView(this).apply { text = helper.getCorporeityName(type) })
            val group = RadioGroup(this).apply { orientation = LinearLayout.HORIZONTAL }
            for (answer in TestingDataHelper.ANSWER_MIN..TestingDataHelper.ANSWER_MAX) {
                group.addView(RadioButton(this).apply { id = answer; text = answer.toString() })
            }
            group.check(TestingDataHelper.ANSWER_MIN)
            groups.add(group)
            list.addView(group)
        }
        findViewById<TextView>(R.id.alc_health_test_submit).setOnClickListener {
            val result = TestingDataHelper.judge(groups.map { it.checkedRadioButtonId }.toIntArray())
            HealthDetailLauncher.applyResult(this, result)
            RouteBuilder.build("/health/act/testresult").withSerializable("ext_data", result).start(this)
            finish()
        }
    }
}
