package guide

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/**
 * The flowing year chart's first-run guide, in two steps laid over the page: a tip over the year button, then one
 * on a palace of the chart; a tap ends each step and runs what follows it.
 */
class PanYearGuide {

    /** The tip over the year's reading button; [next] runs when it is tapped away. */
    fun show(activity: Activity, next: Runnable?, anchor: View?) {
        val top = if (anchor != null) IntArray(2).also { anchor.getLocationInWindow(it) }[1] else 0
        layer(activity, R.string.elrevan_plug_liunian_guide_year, Gravity.BOTTOM, top, next)
    }

    /** The tip on a palace (its cell on the chart view); [done] runs when it is tapped away. */
    fun showGongGuide(activity: Activity, chart: View, done: Runnable?, gong: Rect) {
        val at = IntArray(2).also { chart.getLocationInWindow(it) }
        layer(activity, R.string.elrevan_plug_liunian_guide_gong, Gravity.TOP, at[1] + gong.bottom, done)
    }

    private fun layer(activity: Activity, tip: Int, gravity: Int, offset: Int, then: Runnable?) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val layer = FrameLayout(activity)
        layer.setBackgroundColor(0xB3000000.toInt())
        val text = TextView(activity)
        text.setText(tip)
        text.setTextColor(Color.WHITE)
        text.setPadding(32, 32, 32, 32)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity or Gravity.CENTER_HORIZONTAL)
        if (gravity == Gravity.TOP) params.topMargin = offset else params.bottomMargin = 0
        layer.addView(text, params)
        layer.setOnClickListener {
            root.removeView(layer)
            then?.run()
        }
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
