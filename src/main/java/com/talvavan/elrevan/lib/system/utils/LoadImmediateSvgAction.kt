/*
 * Switches an ImageView and FrameLayout pair to SVGA display by hiding the image, adding a fresh
 * SVGAImageView that fills the container, and playing the URL through SvgaLoader.
 * SvgLoadStateCallback keeps the views in that state once loading starts.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView

object LoadImmediateSvgAction : (Activity, String, ImageView, FrameLayout) -> Unit {

    override fun invoke(c: Activity, url: String, view: ImageView, layout: FrameLayout) {
        view.visibility = View.GONE
        // Clearing the container first keeps only one player in it across repeated calls.
        layout.removeAllViews()
        layout.visibility = View.VISIBLE
        val svgImageView = SVGAImageView(c)
        // Width and height fill the container.
        layout.addView(svgImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val svgaLoader = SvgaLoader(c)
        svgaLoader.play(url, svgImageView, SvgLoadStateCallback(view, layout))
    }
}
