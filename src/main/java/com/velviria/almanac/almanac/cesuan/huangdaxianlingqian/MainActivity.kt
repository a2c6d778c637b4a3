package com.velviria.almanac.almanac.cesuan.huangdaxianlingqian

import android.app.Activity
import android.os.Bundle
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity

/**
 * The Huang Daxian lots, as the lots card opens them: the Huang Daxian lot god's page of the lots
 * module, where a lot is drawn (god type "huangdaxian").
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GarraTixGodDetailsActivity.start(this, "huangdaxian")
        finish()
    }
}
