package com.velviria.almanac.health.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.AlcBaseAdActivity
import com.velviria.almanac.health.R
import data.TestingDataHelper
import v3.RouteBuilder

/**
 * The people of the constitution test: the user and the contacts added, each with the constitution found for
 * them; a tap makes that person the one the health pages are for (back to the caller under "ext_data", the
 * contact's id); the add button opens the new contact's page.
 */
@Route(path = "/health/act/contact")
class HealthContactActivity : AlcBaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alc_activity_health_contact)
        setTitleText(R.string.alc_health_contact_title)
        findViewById<TextView>(R.id.alc_health_contact_add).setOnClickListener {
            RouteBuilder.build("/health/act/addcontact").start(this)
        }
    }

    override fun onResume() {
        super.onResume()
        val helper = TestingDataHelper.getInstance(this)
        val contacts = helper.getContacts()
        val rows = contacts.map {
            it.name + "  " + if (it.type < 0) getString(R.string.alc_health_untested) else helper.getCorporeityName(it.type)
        }
        val list = findViewById<ListView>(R.id.alc_health_contact_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        list.setOnItemClickListener { _, _, position, _ ->
            helper.setCurrent(contacts[position].id)
            setResult(Activity.RESULT_OK, Intent().putExtra("ext_data", contacts[position].id))
            finish()
        }
    }
}
