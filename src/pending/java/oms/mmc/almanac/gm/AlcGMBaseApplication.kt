package oms.mmc.almanac.gm

import android.content.Context
import com.velviria.almanac.base.AlmanacApplication

/**
 * The Google Play build's application base: the almanac application, with the hook where a build completes the
 * maker's version helper (its pay callback ...) once the base has registered the version handlers.
 */
open class AlcGMBaseApplication : AlmanacApplication() {

    override fun onInitApplication(context: Context) {
        super.onInitApplication(context)
        setupVersionHelper()
    }

    protected open fun setupVersionHelper() {
    }
}
