/*
 * Draws one dot bitmap as a BitmapLayer that moves along offset[1] at a random scale and wraps
 * around the host view. The constructor decodes the bitmap and stores its width and height in
 * frameIndex and delay. The first setProgress call picks a random position and scale and shrinks
 * those sizes; each later call only moves and wraps the dot.
 */
package com.velviria.almanac.qifu.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import app.graphics.BitmapLayer
import com.velviria.almanac.qifu.R

class FallingDot(private var fallSpeed: Double, private var maxScale: Float, private var hostView: View) :
    BitmapLayer() {

    private var needsReset = true

    private var dotBitmap: Bitmap? = null

    init {
        if (dotBitmap == null) {
            dotBitmap = BitmapFactory.decodeResource(hostView.resources, R.drawable.lj_service_wish_dot)
        }
        val bitmap = dotBitmap
        if (bitmap != null) {
            frameIndex = bitmap.width
            delay = bitmap.height
            offset[0] = -frameIndex / 2f
            offset[1] = -delay / 2f
        }
    }

    override fun setProgress(progress: Float) {
        val view = hostView
        if (view != null) {
            // first frame: random start position and scale
            if (needsReset) {
                needsReset = false
                offset[0] = (view.width * Math.random()).toFloat()
                offset[1] = (view.height * Math.random()).toFloat()
                // The scale falls between 0.1 and just under maxScale + 0.1, and both axes share
                // it.
                scale[0] = (maxScale * Math.random() + 0.1f).toFloat()
                scale[1] = scale[0]
                // This runs once because needsReset is cleared above, so frameIndex and delay are
                // scaled only a single time.
                frameIndex = (frameIndex * scale[0]).toInt()
                delay = (delay * scale[1]).toInt()
            }
            offset[1] -= (fallSpeed * progress).toFloat()
            // The dot wraps once its far edge passes 0: with delay 20 and a view height of 800, an
            // offset[1] of -20 is reset to 800.
            if (offset[1] + delay <= 0) {
                offset[1] = view.height.toFloat()
            }
        }
    }

    override fun renderBitmap(): Bitmap {
        return dotBitmap!!
    }

}
