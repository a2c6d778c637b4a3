package com.velviria.almanac.almanac.cesuan.mazulingqian

import android.app.Activity
import android.os.Bundle
import com.velviria.almanac.feature.garratix.ui.GarraTixDecodeActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity

/**
 * The Mazu lots. With a lot number ("qian_index" in the "display_fragment_data" bundle, as the almanac
 * navigator's openSchedule passes it) it opens that lot's reading; without one, the Mazu lot god's page
 * where a lot is drawn. Both are the lots module's pages (god type "mazu").
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val index = intent.getBundleExtra("display_fragment_data")?.getInt("qian_index", 0) ?: 0
        if (index > 0) GarraTixDecodeActivity.start(this, index, MAZU) else GarraTixGodDetailsActivity.start(this, MAZU)
        finish()
    }

    private companion object {
        const val MAZU = "mazu"
    }
}
