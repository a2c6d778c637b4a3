/*
 * App Startup initializer that parses the split rules from main_split_config, installs them on
 * WindowManager's RuleController and returns that controller; it depends on no other initializer.
 */
package oms.mmc.almanac.gm

import android.content.Context
import androidx.startup.Initializer
import androidx.window.embedding.RuleController
import oms.mmc.fortunetelling.gmpay.almanac2.R

class SplitInitializer : Initializer<RuleController> {
    override fun create(context: Context): RuleController {
        val result = RuleController.getInstance(context)
        result.setRules(RuleController.parseRules(context, R.xml.main_split_config))
        return result
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf<Class<out Initializer<*>>>()
    }
}
