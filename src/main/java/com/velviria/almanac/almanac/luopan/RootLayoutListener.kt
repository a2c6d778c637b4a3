package com.velviria.almanac.almanac.luopan

import android.view.View
import android.view.ViewTreeObserver
import com.velviria.almanac.almanac.databinding.AlcFmLuopanBinding

/** Once the compass page is first laid out, fits the compass into the space its measure helper takes. */
class RootLayoutListener(
    private val root: View,
    private val binding: AlcFmLuopanBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (root.width > 0) {
            val helper = binding.vCompassMeasureHelper
            binding.compassView.setCompassLayout(helper.width, helper.height, 0, helper.height)
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
