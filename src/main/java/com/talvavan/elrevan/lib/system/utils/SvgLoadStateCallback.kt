/*
 * Reacts to SvgaLoader events by showing the container and hiding the image when loading starts,
 * while errors and completion change nothing.
 */
package com.talvavan.elrevan.lib.system.utils

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class SvgLoadStateCallback(private val view: ImageView, private val layout: FrameLayout) :
    SvgaLoader.LoadCallback {
    override fun onStart() {
        this.view.visibility = View.GONE
        this.layout.visibility = View.VISIBLE
    }

    override fun onError() {

    }

    override fun onComplete() {

    }
}
