/*
 * Computes and applies per-frame states for a cross-fade between two FastImageValue snapshots of
 * one view. interpolate returns the start value before the midpoint and the end value from the
 * midpoint on, setting its alpha from a remapped fraction. applyToView wraps that value's bitmap
 * in a new BitmapDrawable with the alpha and sets it as src or background. It can also fade the
 * view's children.
 */
package com.mivavik.fast.transition.item.image

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import calculator.TransitionCalculator

/**
 * Calculator for image view transform
 */
class FastImageCalculator(
    private val type: FastImageType,
    start: FastImageValue, end: FastImageValue,
    private val setAlphaToChild: Boolean,
    private val reverse: Boolean
) : TransitionCalculator<FastImageValue, View>(View::class, start, end) {
    private val differ by lazy { endValue() }
    private var views: List<View>? = null
    private var viewsCollected: Boolean = false

    override fun interpolate(fraction: Float): FastImageValue {
        // The argument passed to lerpInt runs from 0 to 1 over the first half (fraction 0.25 gives
        // 0.5). Over the second half it runs from 0 down to -1 (fraction 0.5 gives 0, and 1 gives
        // -1).
        val result = if (fraction >= 0.5f) {
            endValue().apply {
                setAlpha(TransitionCalculator.lerpInt(0, 255, -255, 1f - fraction * 2f))
            }
        } else {
            startValue().apply {
                setAlpha(TransitionCalculator.lerpInt(255, 0, -255, fraction * 2f))
            }
        }
        return result
    }

    override fun applyToView(view: View, fraction: Float, value: FastImageValue) {
        if (setAlphaToChild) {
            // Children are collected once, on the first frame, and reused afterwards.
            if (!viewsCollected) {
                viewsCollected = true
                views = view.getAllChildViews()
            }
            // At the value that ends the transition for this direction, children are hidden
            // completely instead of following the value's alpha.
            if ((reverse && value == startValue()) || (!reverse && value == endValue())) {
                views?.forEach {
                    it.alpha = 0f
                }
            } else {
                views?.forEach {
                    it.alpha = value.getAlpha()!! / 255f
                }
            }
        }

        val drawable = BitmapDrawable(view.context.resources, value.getImage())
        value.getAlpha()?.let { drawable.alpha = it }
        when (type) {
            FastImageType.ImageViewSrc -> (view as? ImageView)?.setImageDrawable(drawable)
            FastImageType.Background -> view.background = drawable
        }
    }
}
