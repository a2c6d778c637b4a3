/*
 * Overlays one inflated state panel on a LinearLayout and switches it between content, loading,
 * error, empty and login states. The two-argument constructor reads the styled attributes,
 * inflates and adds the panel, applies the background and then picks an initial state from the
 * integer type attribute. After that, each show method sets status and toggles the visibility of
 * the shared parent and the four sub-panels, so at most one sub-panel is visible. Text, images and
 * retry visibility are only overwritten for non-null arguments, so earlier customisations carry
 * over to later calls.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velviria.almanac.base.R

class BaseLoadView : LinearLayout {
    /**
     * Initial state code from the BaseLoadViewType attribute: 1 content, 2 loading, 3 error, 4
     * empty, 5 login. It is read only in the two-argument constructor.
     */
    private var loadType = 1
    /**
     * Last state shown. Each show method assigns it inside loadView?.apply, so it only changes
     * once the panel has been inflated.
     */
    private var status = Status.CONTENT
    /**
     * Background kept by setBgDrawable; a null argument never replaces a stored drawable.
     */
    private var bgDrawable: Drawable? = null
    /**
     * The inflated state panel; the show methods look up their widgets only inside it.
     */
    private var loadView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.BaseLoadView).apply {
            loadType = getInt(R.styleable.BaseLoadView_BaseLoadViewType, loadType)
            bgDrawable = getDrawable(R.styleable.BaseLoadView_BaseLoadViewBg)
            // Vertical unless the BaseLoadViewIsHorizontal attribute is true.
            orientation =
                if (getBoolean(R.styleable.BaseLoadView_BaseLoadViewIsHorizontal, false)) {
                    LinearLayout.HORIZONTAL
                } else {
                    LinearLayout.VERTICAL
                }
            // Returns the TypedArray for reuse, so every attribute must be read before this call.
            recycle()
        }
        // Inflated with this as parent so its layout params fit a LinearLayout, but not attached,
        // so the explicit addView below adds it exactly once.
        loadView = LayoutInflater.from(context).inflate(R.layout.lj_service_layout_load, this, false)
        addView(loadView)

        // Applied only after inflation, because setBgDrawable looks up vFlBaseParent, which exists
        // only once loadView has been added.
        setBgDrawable(bgDrawable)

        // In the layout editor preview the state switch is skipped and the panel stays as
        // inflated.
        if (!isInEditMode) {
            // A value outside 1–5 calls nothing, leaving status at CONTENT and the panel as
            // inflated.
            when (loadType) {
                1 -> this.showContent()
                2 -> this.showLoading()
                3 -> this.showError()
                4 -> this.showEmptyWithResId()
                5 -> this.showLogin()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getCurrentType(): Status {
        return status
    }

    /**
     * Replaces the click listeners on the empty, error and login retry buttons, skipping any
     * button not found in the hierarchy. The login callback is optional: with null, the login
     * button still gets a listener that does nothing.
     */
    fun setRetryListeners(onClickEmptyRefresh: (View) -> Unit, onClickErrorRetry: (View) -> Unit, function: ((View) -> Unit)? = null) {
        findViewById<View>(R.id.vTvBaseEmptyRetry)?.setOnClickListener {
            onClickEmptyRefresh.invoke(it)
        }
        findViewById<View>(R.id.vTvBaseErrorRetry)?.setOnClickListener {
            onClickErrorRetry.invoke(it)
        }
        findViewById<View>(R.id.vTvBaseLoginRetry)?.setOnClickListener {
            function?.invoke(it)
        }
    }

    /** One action for both the empty panel's refresh and the error panel's retry. */
    fun setOnRetryClickListener(listener: (View) -> Unit) = setRetryListeners(listener, listener)

    fun isLoading() = status == Status.LOADING

    /**
     * Hides the shared parent and every sub-panel, leaving only the view's other children. Text
     * and images set earlier are kept for the next show call.
     */
    fun showContent() {
        loadView?.apply {
            status = Status.CONTENT
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE
        }
    }

    /** The empty state with [message] alone (the compass page's empty list). */
    fun showEmpty(message: String?) = showEmptyWithResId(message)

    /**
     * Resolves resId through ContextCompat.getDrawable and delegates to the four-argument
     * showEmpty. A null resId passes a null drawable, which keeps the current empty icon.
     */
    fun showEmptyWithResId(
        message: String? = null,
        retryText: String? = null,
        resId: Int? = null,
        hideRetry: Boolean? = null
    ) {
        val drawable = if (resId != null) {
            ContextCompat.getDrawable(context, resId)
        } else {
            null
        }
        showEmpty(message, retryText, drawable, hideRetry)
    }

    /**
     * Shows the shared parent with only the empty sub-panel. Each null argument leaves its widget
     * as it was, so values persist: after showEmpty("No data", null, null, true), a later
     * showEmpty(null, null, null, null) still shows "No data" with the retry button hidden.
     */
    fun showEmpty(message: String?, retryText: String?, drawable: Drawable?, hideRetry: Boolean?) {
        loadView?.apply {
            status = Status.EMPTY
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE

            if (message != null) {
                findViewById<TextView>(R.id.vTvBaseEmptyMsg)?.text = message
            }
            if (retryText != null) {
                findViewById<TextView>(R.id.vTvBaseEmptyRetry)?.text = retryText
            }
            if (drawable != null) {
                findViewById<ImageView>(R.id.vIvBaseEmpty)?.setImageDrawable(drawable)
            }
            // true sets GONE, false sets VISIBLE, and null keeps the retry button's last
            // visibility.
            if (hideRetry != null) {
                findViewById<TextView>(R.id.vTvBaseEmptyRetry)?.visibility = if (hideRetry) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Same pattern as showEmpty, for the error sub-panel, but resId goes straight to
     * setImageResource instead of being resolved to a drawable first.
     */
    fun showError(
        message: String? = null,
        retryText: String? = null,
        resId: Int? = null,
        hideRetry: Boolean? = null
    ) {
        loadView?.apply {
            status = Status.ERROR
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE


            if (message != null) {
                findViewById<TextView>(R.id.vTvBaseErrorMsg)?.text = message
            }
            if (retryText != null) {
                findViewById<TextView>(R.id.vTvBaseErrorRetry)?.text = retryText
            }
            if (resId != null) {
                findViewById<ImageView>(R.id.vIvBaseError)?.setImageResource(resId)
            }
            if (hideRetry != null) {
                findViewById<TextView>(R.id.vTvBaseErrorRetry)?.visibility = if (hideRetry) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Only the message can be changed; a null message keeps the previous loading text.
     */
    fun showLoading(message: String? = null) {
        loadView?.apply {
            status = Status.LOADING
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.GONE

            if (message != null) {
                findViewById<TextView>(R.id.vTvBaseLoadMsg)?.text = message
            }
        }
    }

    /**
     * Login sub-panel variant of the same pattern. Its retry button is the one wired to the
     * optional third callback of setRetryListeners.
     */
    fun showLogin(
        message: String? = null,
        retryText: String? = null,
        resId: Int? = null,
        hideRetry: Boolean? = null
    ) {
        loadView?.apply {
            status = Status.LOGIN
            findViewById<View>(R.id.vFlBaseParent)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vLlBaseEmpty)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseError)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLoad)?.visibility = View.GONE
            findViewById<View>(R.id.vLlBaseLogin)?.visibility = View.VISIBLE


            if (message != null) {
                findViewById<TextView>(R.id.vTvBaseLoginMsg)?.text = message
            }
            if (retryText != null) {
                findViewById<TextView>(R.id.vTvBaseLoginRetry)?.text = retryText
            }
            if (resId != null) {
                findViewById<ImageView>(R.id.vIvBaseLogin)?.setImageResource(resId)
            }
            if (hideRetry != null) {
                findViewById<TextView>(R.id.vTvBaseLoginRetry)?.visibility = if (hideRetry) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Only a non-null drawable is stored and set on vFlBaseParent, so passing null cannot clear an
     * existing background.
     */
    fun setBgDrawable(drawable: Drawable?) {
        if (drawable != null) {
            bgDrawable = drawable
            findViewById<View>(R.id.vFlBaseParent)?.background = bgDrawable
        }
    }

    /**
     * CONTENT hides the whole overlay; every other value names the single sub-panel shown.
     */
    enum class Status {
        CONTENT, LOADING, ERROR, EMPTY, LOGIN
    }
}
