/*
 * Ties an SVGA image view's animation to the hosting activity and keeps clicks working when no
 * SVGA drawable is shown. When the context is a FragmentActivity, init builds one lifecycle
 * observer and keeps it in a field. It starts the animation on resume, stops it on stop, and calls
 * stopAnimation(true) on destroy; attach and detach add and remove that same observer. A gesture
 * that begins on a clickable view without an SVGADrawable goes to a GestureDetector that turns
 * taps into clicks, while every other touch goes to the base view.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

class SvgaFixImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int=0) :
    SVGAImageView(context, attrs, defStyleAttr) {

    /**
     * Stays null for any other context, so the attach and detach hooks do nothing there.
     */
    private var lifecycleObserver: LifecycleObserver? = null

    init {
        // Lifecycle hooks are added only when the context is a FragmentActivity. The observer
        // is removed on detach and added again on attach.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    this@SvgaFixImageView.stopAnimation(true)
                }
                
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onLifeResume() {
                    startAnimation()
                }
    
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    stopAnimation()
                }
            }.also { lifecycleObserver = it })
        }
        
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach the observer is added again, and the lifecycle brings a newly added
        // observer up to the current state, so a resumed activity triggers startAnimation once
        // more.
        lifecycleObserver?.let { observer -> (context as? FragmentActivity)?.lifecycle?.addObserver(observer) }
        // startAnimation() is called on attach only when the drawable is an SVGADrawable.
        if (drawable != null && drawable is SVGADrawable) {
            startAnimation()
        }
    }
    override fun onDetachedFromWindow() {
        lifecycleObserver?.let { observer -> (context as? FragmentActivity)?.lifecycle?.removeObserver(observer) }
        super.onDetachedFromWindow()
    }
    /**
     * Chosen on each down event and cleared after the up event, so it covers exactly one gesture.
     */
    private var useGestureDetector = false
    /**
     * onDown returns true so the detector keeps receiving the rest of the gesture, and a single
     * tap ends in performClick.
     */
    private val gestureDetector= GestureDetector(context,object : GestureDetector.SimpleOnGestureListener(){
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return performClick()
        }
    })
    override fun onTouchEvent( event: MotionEvent?): Boolean {
        var result: Boolean
        if (hasOnClickListeners()) {
            if (event != null && event.action == MotionEvent.ACTION_DOWN){
                // Example: a clickable view showing a plain bitmap routes the gesture to the
                // detector, while one showing an SVGADrawable keeps SVGAImageView's own touch
                // handling.
                if (drawable == null || drawable !is SVGADrawable) {
                    useGestureDetector = true
                }
            }
            result = if (useGestureDetector) {
                gestureDetector.onTouchEvent(event!!)
            } else {
                super.onTouchEvent(event)
            }
            // Cleared only after the up event has been handled, so the next down decides afresh.
            if (event != null && event.action == MotionEvent.ACTION_UP){
                useGestureDetector = false
            }
        } else {
            result = super.onTouchEvent(event)
        }
        return result
    }

}
