/*
 * Shows the installed version name inside a formatted string, on a plain TextView made in code
 * instead of an inflated layout.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/** The version description page the settings open: the app's version name. */
class ElrevanVersionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // versionName may be null, which then shows as empty text.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        setContentView(TextView(this).apply { text = getString(R.string.elrevan_plug_setting_version, version) })
    }
}
