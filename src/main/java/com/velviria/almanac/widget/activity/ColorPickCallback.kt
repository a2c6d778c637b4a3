/*
 * Applies a colour chosen in the free colour picker to one preview slot of Lunar4x3ConfigActivity,
 * picked by the type given at construction: 0 title text, 1 title background, 2 content text, and
 * any other value the content background. Each branch writes the colour into the activity's
 * currentConfig, marks it as the current colour on the matching adapter, repaints the preview and
 * logs an analytics event.
 */
package com.velviria.almanac.widget.activity

import app.util3.ScreenUtils2
import com.velviria.almanac.base.dialog.ColorPickerDialog

/**
 * type must use the same codes that showColorPicker passes in, or a picked colour lands in the
 * wrong slot.
 */
internal class ColorPickCallback(private val type:Int, private val activity:Lunar4x3ConfigActivity): ColorPickerDialog.ColorPickListener {
    override fun onColorPick(color: Int, position: Int) {
        when (type) {
            0 -> {
                // currentConfig is nullable, so with no config the write is skipped while the
                // adapter and preview text still change.
                activity.currentConfig?.titleTextColor = color
                activity.titleTextColorAdapter.currentColor = color
                activity.setTitleColor()
                // from == 1 selects the edit event name and any other value the desktop one; the
                // "_00" suffix keeps picker choices apart from list clicks, whose suffix is the
                // item position plus one or two.
                if (activity.from == 1)
                    activity.uploadEvent(
                        "V586_widgetDetails_edit",
                        "${activity.currentType}_标题文字颜色_00"
                    )
                else
                    activity.uploadEvent(
                        "V586_widgetDetails_desktop_edit",
                        "${activity.currentType}_标题文字颜色_00"
                    )
            }
            1 -> {
                // The top image is redrawn only once titleBitmap exists; initConfig creates it in
                // a post callback, so a pick before that updates the config and adapter but not
                // the image.
                activity.currentConfig?.titleColor = color
                (activity.titleBitmap?.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))?.apply { activity.viewBinding.rlPreview.ivTopBg.setImageBitmap(this) })

                activity.titleBgColorAdapter.currentColor = color
                if (activity.from == 1)
                    activity.uploadEvent(
                        "V586_widgetDetails_edit",
                        "${activity.currentType}_标题背景颜色_00"
                    )
                else
                    activity.uploadEvent(
                        "V586_widgetDetails_desktop_edit",
                        "${activity.currentType}_标题背景颜色_00"
                    )
            }
            2 -> {
                activity.currentConfig?.textColor = color
                activity.colorAdapter.currentColor = color
                activity.setContentColor()
                if (activity.from == 1)
                    activity.uploadEvent(
                        "V586_widgetDetails_edit",
                        "${activity.currentType}_文字颜色_00"
                    )
                else
                    activity.uploadEvent(
                        "V586_widgetDetails_desktop_edit",
                        "${activity.currentType}_文字颜色_00"
                    )
            }
            else -> {
                // Same as the title background branch, but for the bottom image through bgBitmap
                // and its bottom-rounded bitmap.
                activity.currentConfig?.bgColor = color
                (activity.bgBitmap?.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f)))?.apply { activity.viewBinding.rlPreview.ivBottomBg.setImageBitmap(this) }

                activity.bgColorAdapter.currentColor = color
                if (activity.from == 1)
                    activity.uploadEvent(
                        "V586_widgetDetails_edit",
                        "${activity.currentType}_背景颜色_00"
                    )
                else
                    activity.uploadEvent(
                        "V586_widgetDetails_desktop_edit",
                        "${activity.currentType}_背景颜色_00"
                    )
            }
        }
    }
}
