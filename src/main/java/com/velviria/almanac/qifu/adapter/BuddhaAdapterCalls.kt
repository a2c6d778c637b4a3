package com.velviria.almanac.qifu.adapter

import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import app.graphics.BitmapLayer
import com.velviria.almanac.qifu.util.AnimatorHelper
import oms.mmc.centerservice.widget.SuperShapeFlowView

/**
 * The hall's calls in the form BuddhaAdapter makes them: an animator with its start delay as [start] and its values
 * as [keyframes] (AnimatorHelper.createValuesAnimator), and the falling dots handed to the flow view.
 */
fun AnimatorHelper.createValuesAnimator(
    animView: View,
    viewProperty: Property<View, Float>,
    duration: Long,
    start: Long,
    repeatCount: Int?,
    repeatMode: Int?,
    vararg keyframes: Float
): ObjectAnimator = createValuesAnimator(animView, viewProperty, duration, startDelay = start, repeatCount = repeatCount, repeatMode = repeatMode, values = *keyframes)

fun SuperShapeFlowView.setShapeEntity(list: List<BitmapLayer>) {
    shapeEntity = list
}
