/*
 * Shows a full-screen, semi-transparent overlay with a swipe-finger animation that closes on a tap
 * on the root view, logging a show event picked by the intent's TYPE extra.
 */
package com.velviria.almanac.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setFullScreen
import com.velviria.almanac.expansion.setOnClick
import image.loadSvga
import com.velviria.almanac.main.databinding.MainActivityFloatGuideBinding

class FloatGuideActivity : BindingBaseUI<MainActivityFloatGuideBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A semi-transparent black window background lets the screen beneath show through.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        setFullScreen(true)
    }

    override fun initBinding(binding: MainActivityFloatGuideBinding) = Unit

    override fun initViews() {
        // TYPE 2 and 1 pick different event names; any other value logs nothing.
        when (intent.getIntExtra("TYPE", 0)) {
            2 -> "Guide_floating_show"
            1 -> "Main_floating_show"
            else -> null
        }?.let {
            AnalyticsEvents.onEvent(this, it)
        }
        setOnClick(viewBinding.clRoot) {
            finish()
        }
        viewBinding.ivFinger.loadSvga("base_finger_swipe.svga")
    }
}
