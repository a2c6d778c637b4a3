package com.velviria.almanac.health.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.AlcBaseAdActivity
import com.velviria.almanac.health.R
import data.TestingDataHelper

/**
 * A new person for the constitution test: a name and a sex. Saving keeps the contact (back to the caller under
 * "ext_data", its id); without a name nothing is kept.
 */
@Route(path = "/health/act/addcontact")
class HealthAddContactActivity : AlcBaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alc_activity_health_add_contact)
        setTitleText(R.string.alc_health_add_contact_title)
        findViewById<TextView>(R.id.alc_health_add_save).setOnClickListener {
            val name = findViewById<EditText>(R.id.alc_health_add_name).text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener
            val male = findViewById<RadioGroup>(R.id.alc_health_add_gender).checkedRadioButtonId == R.id.alc_health_add_male
            val contact = TestingDataHelper.getInstance(this).addContact(name, if (male) 1 else 0)
            setResult(Activity.RESULT_OK, Intent().putExtra("ext_data", contact.id))
            finish()
        }
    }
}
