/*
 * Applies a colour chosen in the custom colour picker dialog to the wood fish config activity. A
 * colorType of 0 sets the text colour of the tips and counter; any other value sets the rounded
 * preview background. It writes straight into the activity's currentConfig, preview views and
 * matching colour adapter, then reports an analytics event named by the activity's entry point.
 */
package com.velviria.almanac.widget.activity

import com.velviria.almanac.base.dialog.ColorPickerDialog
import app.util3.ScreenUtils2

class WoodFishColorPickListener(
    private val colorType: Int,
    private val activity: WoodFishConfigActivity
) : ColorPickerDialog.ColorPickListener {
    override fun onColorPicked(color: Int, position: Int) {
        if (colorType == 0) {
            activity.currentConfig?.textColor = color
            activity.viewBinding.tvTips.setTextColor(color)
            activity.viewBinding.tvCount.setTextColor(color)
            activity.colorAdapter.setCurrentColor(color)
            if (activity.from == 1) {
                // The suffix 00 marks a custom pick, while the activity's preset swatches report
                // an offset position instead.
                activity.uploadEvent("V570_widgetDetails_edit", "${activity.currentType}_文字颜色_00")
            } else {
                activity.uploadEvent("V570_widgetDetails_desktop_edit", "${activity.currentType}_文字颜色_00")
            }
        } else {
            activity.currentConfig?.bgColor = color
            activity.viewBinding.ivBg.setImageBitmap(activity.bgBitmap.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
            activity.bgColorAdapter.setCurrentColor(color)
            if (activity.from == 1) {
                activity.uploadEvent("V570_widgetDetails_edit", "${activity.currentType}_背景颜色_00")
            } else {
                activity.uploadEvent("V570_widgetDetails_desktop_edit", "${activity.currentType}_背景颜色_00")
            }
        }
    }
}
