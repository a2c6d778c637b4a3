package com.velviria.almanac.base.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.velviria.almanac.base.databinding.BaseDialogColorPickerBinding

/**
 * A palette of colours for a widget's text or background: it opens with the colour the widget has now outlined, and a
 * tap on a swatch hands its colour and its place in the palette to the listener, then closes.
 */
class ColorPickerDialog : BaseFragmentDialog() {

    /**
     * The one callback of the picker, which callers override under one of three names: onColorPicked hands on to
     * onColorSelected, which hands on to onColorPick, so the name a caller overrides is the one that runs.
     */
    interface ColorPickListener {
        fun onColorPicked(color: Int, position: Int) = onColorSelected(color, position)

        fun onColorSelected(color: Int, colorType: Int) = onColorPick(color, colorType)

        fun onColorPick(color: Int, position: Int) {}
    }

    interface OnColorPickListener : ColorPickListener

    var colorPickListener: ColorPickListener? = null

    @JvmName("setPickListener")
    fun setColorPickListener(listener: ColorPickListener?) {
        colorPickListener = listener
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BaseDialogColorPickerBinding.inflate(inflater, container, false)
        val current = arguments?.getInt(KEY_COLOR, Color.TRANSPARENT) ?: Color.TRANSPARENT
        val density = resources.displayMetrics.density
        PALETTE.forEachIndexed { position, color ->
            val swatch = View(requireContext())
            swatch.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
                setStroke(((if (color == current) 3 else 1) * density).toInt(), if (color == current) Color.parseColor("#E53935") else Color.LTGRAY)
            }
            swatch.setOnClickListener {
                colorPickListener?.onColorPicked(color, position)
                dismissAllowingStateLoss()
            }
            val size = (36 * density).toInt()
            binding.vColorGrid.addView(swatch, GridLayout.LayoutParams().apply {
                width = size
                height = size
                setMargins(size / 6, size / 6, size / 6, size / 6)
            })
        }
        return binding.root
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    companion object {
        private const val KEY_COLOR = "color"

        /** The swatches, in the order of the positions handed to the listener. */
        @JvmField
        val PALETTE = intArrayOf(
            Color.WHITE, Color.parseColor("#BDBDBD"), Color.parseColor("#616161"), Color.BLACK,
            Color.parseColor("#E53935"), Color.parseColor("#FB8C00"), Color.parseColor("#FDD835"), Color.parseColor("#C9A063"),
            Color.parseColor("#43A047"), Color.parseColor("#00ACC1"), Color.parseColor("#1E88E5"), Color.parseColor("#3949AB"),
            Color.parseColor("#8E24AA"), Color.parseColor("#D81B60"), Color.parseColor("#F48FB1"), Color.parseColor("#795548"),
            Color.parseColor("#8D0000"), Color.parseColor("#004D40"),
        )

        /** A picker that outlines the given colour when it is in the palette. */
        @JvmStatic
        fun newInstance(color: Int): ColorPickerDialog = ColorPickerDialog().apply {
            arguments = Bundle().apply { putInt(KEY_COLOR, color) }
        }
    }
}
