/*
 * Builds and styles a TabLayout's tabs as custom TextViews driven by a FastPagerConfig.
 * config.isDividerVisible selects one of two modes. In one, each selected tab carries its own
 * bottom compound-drawable indicator and background. In the other, a single LayerDrawable becomes
 * the TabLayout's selected-tab indicator. apply() prepares those drawables, so it must run before
 * configureTabLayout(), which reads indicatorLayer, and before styleTabs(), which reuses the
 * backgrounds and indicator. createTabView() gives each tab its TextView, and styleTabs()
 * refreshes size, weight and decorations whenever the current position changes.
 */
package oms.mmc.fastpager.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import app.pager2.FastPagerConfig
import oms.mmc.fastpager.R
import util.ResourceUtils
import util.setBold
import util.setNormal

open class TabStyler(
    private val tabLayout: TabLayout,
    private val config: FastPagerConfig
) {
    /**
     * Cast on load, so the resource must be a GradientDrawable or absent; apply() then recolors
     * and resizes this single instance.
     */
    private var indicatorDrawable: GradientDrawable? =
        ResourceUtils.getDrawable(R.drawable.fast_tab_indicator) as GradientDrawable?
    private var selectedBackground: Drawable? = null
    /**
     * Like selectedBackground, stays null until apply() loads it; a null value clears a tab's
     * background in styleTabs().
     */
    private var unselectedBackground: Drawable? = null
    /**
     * Set only by apply() in divider mode; before that configureTabLayout() passes null as the
     * indicator.
     */
    private var indicatorLayer: Drawable? = null

    fun styleTabs(currentPosition: Int) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            // Tabs whose custom view is not a TextView are skipped, so tabs not built by
            // createTabView() keep their look.
            val tabTextView = tab.customView as TextView? ?: continue

            if (tab.position == currentPosition) {
                if (!config.isDividerVisible) {
                    if (config.indicatorHeight > 0) {
                        // setCompoundDrawables draws with the drawable's existing bounds, which
                        // apply() sets; without apply() the indicator has empty bounds.
                        tabTextView.setCompoundDrawables(null, null, null, indicatorDrawable)
                    } else {
                        tabTextView.setCompoundDrawables(null, null, null, null)
                    }
                    tabTextView.background = selectedBackground
                }
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.selectedTextSize)
                setBold(tabTextView)
            } else {
                // In divider mode only the text size and weight change; decorations come from the
                // TabLayout indicator instead.
                if (!config.isDividerVisible) {
                    tabTextView.setCompoundDrawables(null, null, null, null)
                    tabTextView.background = unselectedBackground
                }
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize)
                setNormal(tabTextView)
            }
        }
    }

    fun apply(): TabStyler {
        if (!config.isDividerVisible) {
            // Drawable resource ids are read from config.iconSize and config.indicatorWidth; a
            // null field leaves the background null.
            selectedBackground = config.iconSize?.let { ResourceUtils.getDrawable(it) }
            unselectedBackground = config.indicatorWidth?.let { ResourceUtils.getDrawable(it) }

            indicatorDrawable?.apply {
                setColor(config.tabTextColor)
                setSize(config.tabWidth, config.indicatorHeight)
                // Bounds follow the size just set: a tabWidth of 40 and an indicatorHeight of 6
                // give bounds 0,0,40,6.
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
        } else {
            val drawable = ResourceUtils.getDrawable(config.indicatorDrawable)
            drawable?.let {
                // A LayerDrawable is used as given; any other drawable is wrapped so it can be
                // positioned.
                if (it is LayerDrawable) {
                    indicatorLayer = it
                } else {
                    wrapIndicator(it)
                }
            }
        }

        return this
    }

    private fun wrapIndicator(drawable: Drawable) {
        indicatorLayer = LayerDrawable(arrayOf(drawable)).apply {
            setLayerInset(0, 0, 0, 0, 0)
            // One layer with no inset, anchored at the bottom centre of the tab.
            setLayerGravity(0, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            // A ColorDrawable has no intrinsic size, so it gets tabWidth by indicatorHeight
            // explicitly; other drawables keep their own size.
            if (drawable is ColorDrawable) {
                setLayerSize(0, config.tabWidth, config.indicatorHeight)
            }
        }
    }

    fun createTabView(tab: TabLayout.Tab, title: String) {
        val tabTextView = TextView(tabLayout.context).apply {
            layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }

        // ColorStateList uses the first matching state set, and the empty set matches anything, so
        // the selected entry must come first.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(config.selectedTextColor, config.unselectedTextColor)
        val colorStateList = ColorStateList(states, colors)

        tabTextView.text = title
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize)
        tabTextView.setTextColor(colorStateList)
        if (config.typeface != null) {
            tabTextView.typeface = config.typeface
        }

        tab.customView = tabTextView
    }

    fun configureTabLayout() {
        tabLayout.apply {
            // Tab mode, gravity and full-width indicator are taken from these config fields as
            // they stand.
            tabMode = config.pageLimit
            tabGravity = config.currentPosition
            isTabIndicatorFullWidth = config.isScrollable

            if (!config.isDividerVisible) {
                if (config.indicatorHeight > 0) {
                    setSelectedTabIndicatorColor(config.tabTextColor)
                    setSelectedTabIndicator(config.indicatorDrawable)
                } else {
                    setSelectedTabIndicatorColor(Color.TRANSPARENT)
                    setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
                }
            } else {
                setSelectedTabIndicatorColor(Color.TRANSPARENT)
                setSelectedTabIndicator(indicatorLayer)
            }

            // The ripple setting is driven by config.isSelectedBold.
            setUnboundedRipple(config.isSelectedBold)
        }
    }
}
