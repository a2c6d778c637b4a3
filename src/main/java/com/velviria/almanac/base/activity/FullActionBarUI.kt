/*
 * Builds activity screens whose content has a title bar on top: it either stacks a bar above the
 * page content in a vertical LinearLayout or finds the bar inside a layout that is already set. It
 * then wraps the bar in an ActionBarHelper wired to titleClick. Every setup path except
 * setDefaultTitleBar sets the window content first, then passes the bar to initStatusBarHeight and
 * calls setDayStatus. By default the back click finishes the activity and the right click does
 * nothing until a subclass overrides it.
 */
package com.velviria.almanac.base.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.TitleFullActionbarBinding
import com.velviria.almanac.base.helper.ActionBarHelper
import com.velviria.almanac.expansion.layoutInflater
import kotlin.e_2

/**
 * title full ui
 */
open class FullActionBarUI : FullUI() {

    /**
     * Null until a setup method builds it; each method dereferences it with !! right after
     * assigning it.
     */
    var titleHelper: ActionBarHelper? = null

    /**
     * Routes the helper's back and right clicks to the overridable onActionbarLeftClick and
     * onActionbarRightClick.
     */
    private val titleClick = object : ActionBarHelper.OnActionBarClickListener {
        override fun onBackClick(v: View) {
            onActionbarLeftClick(v)
        }

        override fun onRightClick(v: View) {
            onActionbarRightClick(v)
        }
    }

    open fun setContentView(titleBar: ViewGroup, rootView: View) {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // The layout fills the window both ways.
        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The bar is added first, so it sits above rootView in the vertical layout.
        layout.addView(titleBar)
        layout.addView(rootView)
        super.setContentView(layout)

        initStatusBarHeight(titleBar)
        setDayStatus()
    }

    /**
     * Sets no content view itself; it only wires the helper, bar height and status flags for
     * titleBar.
     */
    open fun setDefaultTitleBar(titleBar: ViewGroup) {
        titleHelper = ActionBarHelper(titleBar, titleClick)
        titleHelper!!.reset()
        initStatusBarHeight(titleBar)
        setDayStatus()
    }

    open fun setFullBarContentView(rootView: View, @ColorRes colorInt: Int) {
        // Inflates the shared full title bar with rootView's inflater and passes it to
        // setContentView above, so the bar ends up above rootView.
        val binding = TitleFullActionbarBinding.inflate(rootView.layoutInflater)
        setContentView(binding.root, rootView)
        titleHelper = ActionBarHelper(binding.root, titleClick)
        titleHelper!!.setBackgroundRes(colorInt)
        titleHelper!!.reset()
    }

    open fun onActionbarLeftClick(v: View) {
        // The default back action closes this activity.
        finish()
    }

    open fun onActionbarRightClick(v: View) {
    }

    fun setFullContentView(@LayoutRes bar: Int, contentView: Int): ViewGroup {
        // Inflating with a null parent means the bar root's layout_ attributes from XML are not
        // applied.
        val titleBar = LayoutInflater.from(this).inflate(bar, null)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layout.addView(titleBar)
        // attachToRoot true adds the inflated content straight into layout, below the bar.
        LayoutInflater.from(this).inflate(contentView, layout, true)
        super.setContentView(layout)

        // Throws ClassCastException if the bar layout's root view is not a ViewGroup.
        val group = titleBar as ViewGroup
        initStatusBarHeight(group)
        setDayStatus()
        return group
    }

    @e_2
    fun setFullDefaultContentView(bg: Int, contentView: Int) {
        val group = setFullContentView(R.layout.title_full_actionbar, contentView)
        titleHelper = ActionBarHelper(group, titleClick)
        titleHelper!!.setBackgroundRes(bg)
        titleHelper!!.reset()
    }

    fun setFullActionBarContentView(groupId: Int, layout: Int) {
        super.setContentView(layout)

        // groupId must name a ViewGroup inside layout; otherwise !! throws NullPointerException.
        val group = findViewById<ViewGroup>(groupId)!!
        titleHelper = ActionBarHelper(group, titleClick)
        titleHelper!!.reset()
        setDayStatus()

        initStatusBarHeight(group)
    }
}
