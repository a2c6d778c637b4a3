/*
 * Applies a colour chosen in the custom colour picker to one setting of the 4x4 almanac widget
 * editor, then logs the change. The type given at construction picks the setting: 0 is title text,
 * 1 is title background, 2 is body text and any other value is the page background. Each branch
 * writes the colour into the activity's currentConfig and refreshes the preview, either by
 * redrawing a rounded bitmap for a background or by recolouring text. It then marks the colour as
 * current in that setting's swatch adapter and sends an analytics event.
 */
package com.velviria.almanac.widget.activity

import com.velviria.almanac.base.dialog.ColorPickerDialog
import app.util3.ScreenUtils2

class HuangLi4x4ColorPickListener internal constructor(private val type: Int, private val activity: HuangLi4x4ConfigActivity) : ColorPickerDialog.ColorPickListener {
    override fun onColorPick(color: Int, position: Int) {
        when (type) {
            1 -> {
                activity.currentConfig?.titleColor = color
                // titleBitmap is only created once the preview has been laid out. Before that the
                // config still takes the colour, but the preview is not redrawn.
                val setColor = activity.titleBitmap?.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))
                if (setColor != null) {
                    activity.viewBinding.rlPreview.ivTopBg.setImageBitmap(setColor)
                }
                activity.titleBgColorAdapter.setCurrentColor(color)
                // A getFrom() of 1 picks the in-app edit event name, and any other value logs the
                // desktop edit event. The _00 suffix marks a custom colour, while swatch taps log
                // their list position instead.
                if (activity.getFrom() == 1) {
                    activity.uploadEvent("V586_widgetDetails_edit", "${activity.getCurrentType()}_标题背景颜色_00")
                } else {
                    activity.uploadEvent("V586_widgetDetails_desktop_edit", "${activity.getCurrentType()}_标题背景颜色_00")
                }
            }
            0 -> {
                activity.currentConfig?.titleTextColor = color
                activity.titleTextColorAdapter.setCurrentColor(color)
                activity.setTitleColor()
                if (activity.getFrom() == 1) {
                    activity.uploadEvent("V586_widgetDetails_edit", "${activity.getCurrentType()}_标题文字颜色_00")
                } else {
                    activity.uploadEvent("V586_widgetDetails_desktop_edit", "${activity.getCurrentType()}_标题文字颜色_00")
                }
            }
            2 -> {
                activity.currentConfig?.textColor = color
                activity.colorAdapter.setCurrentColor(color)
                activity.setContentColor()
                if (activity.getFrom() == 1) {
                    activity.uploadEvent("V586_widgetDetails_edit", "${activity.getCurrentType()}_文字颜色_00")
                } else {
                    activity.uploadEvent("V586_widgetDetails_desktop_edit", "${activity.getCurrentType()}_文字颜色_00")
                }
            }
            else -> { // 背景颜色
                activity.currentConfig?.bgColor = color
                // Unlike a swatch tap, a picked colour is stored as is and never mapped to the -2
                // default marker.
                val bitmap = activity.bgBitmap?.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f))
                if (bitmap != null) {
                    activity.ivBottomBg?.setImageBitmap(bitmap)
                }
                activity.bgColorAdapter.setCurrentColor(color)
                if (activity.getFrom() == 1) {
                    activity.uploadEvent("V586_widgetDetails_edit", "${activity.getCurrentType()}_背景颜色_00")
                } else {
                    activity.uploadEvent("V586_widgetDetails_desktop_edit", "${activity.getCurrentType()}_背景颜色_00")
                }
            }
        }
    }
}
