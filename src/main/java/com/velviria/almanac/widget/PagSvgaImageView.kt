/*
 * Shows either a PAG or an SVGA animation in one frame. Both children are created up front, each
 * filling the layout. setSourcePath picks a child by whether the path ends in .pag, and hides and
 * stops the other one. A PAG file loads asynchronously; the stored callback gets the composition
 * before playback starts. The drawable and resource setters always switch to the SVGA child.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.view.SvgaFixImageView
import image.loadImageIfNotBlank
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImageView

/**
 * PAG/SVGA混合图片显示控件，检测文件后缀判断
 *
 */
class PagSvgaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var svgaImageView: SvgaFixImageView? = null
    private var pagImageView: PAGImageView? = null
    /**
     * Latest path passed to setSourcePath. The async PAG callback compares against it, so a slow
     * load for an older path does not replace a newer one.
     */
    private var requestedPath: String? = null
    var pagCallBack: (PAGComposition) -> Unit = {
        defaultPagCallback(it)
    }

    init {
        svgaImageView = SvgaFixImageView(context)
        svgaImageView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Both children start with a count of -1, the same value setPagLoop uses for looping.
        svgaImageView?.setLoops(-1)
        addView(svgaImageView)
        pagImageView = PAGImageView(context)
        pagImageView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        pagImageView?.setRepeatCount(-1)
        addView(pagImageView)
        // The PAG child starts hidden, so the SVGA child is the one shown by default.
        pagImageView?.visibility = GONE
    }

    fun setScaleMode(pagScaleMode: Int, svgaScaleMode: ImageView.ScaleType) {
        pagImageView?.setScaleMode(pagScaleMode)
        svgaImageView?.scaleType = svgaScaleMode
    }

    private fun defaultPagCallback(pagComposition: PAGComposition) {}

    fun setSourcePath(path: String?, callBack: (PAGComposition) -> Unit = {
        defaultPagCallback(it)
    }) {
        pagCallBack = callBack
        requestedPath = path
        // A null path, or any other suffix including an uppercase one, takes the SVGA branch.
        if (path?.endsWith(".pag") == true) {
            svgaImageView?.stopAnimation()
            pagImageView?.visibility = View.VISIBLE
            svgaImageView?.visibility = View.GONE
            pagImageView?.setPathAsync(path) {
                if (requestedPath == path) onPagLoaded(it)
            }
        } else {
            // The PAG player is only paused and hidden when switching to SVGA; its composition is
            // kept.
            pagImageView?.pause()
            pagImageView?.visibility = View.GONE
            svgaImageView?.visibility = View.VISIBLE
            svgaImageView?.loadImageIfNotBlank(path)
        }
    }

    /**
     * The loaded file goes to pagCallBack as a PAGComposition before play, so the callback can
     * adjust it first.
     */
    private fun onPagLoaded(pagFile: PAGFile) {
        pagCallBack(pagFile)
        pagImageView?.play()
    }

    fun setClearAfterDetached(clearsAfterDetached: Boolean) {
        svgaImageView?.setClearsAfterDetached(clearsAfterDetached)
    }

    /**
     * svga兼容
     */
    fun setImageDrawable(drawable: Drawable?) {
        pagImageView?.visibility = View.GONE
        svgaImageView?.visibility = View.VISIBLE
        svgaImageView?.setImageDrawable(drawable)
    }

    fun setImageResource(res: Int) {
        pagImageView?.visibility = View.GONE
        svgaImageView?.visibility = View.VISIBLE
        svgaImageView?.setImageResource(res)
    }

    /**
     * Only sets the composition; visibility and playback are left as they are.
     */
    fun setPagComposition(pagComposition: PAGComposition?) {
        pagImageView?.setComposition(pagComposition)
    }

    /**
     * Uses -1 when looping, otherwise a repeat count of 1.
     */
    fun setPagLoop(isLoop: Boolean) {
        pagImageView?.setRepeatCount(
            if (isLoop) {
                -1
            } else {
                1
            }
        )
    }

    fun setSVGALoopCount(loopCount: Int) {
        svgaImageView?.setLoops(loopCount)
    }
}
