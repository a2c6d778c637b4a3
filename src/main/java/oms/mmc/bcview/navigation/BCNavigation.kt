package oms.mmc.bcview.navigation

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.view.LayoutInflater
import android.widget.RadioGroup
import navconfig.BCNavigationConfig

class BCNavigation @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    RadioGroup(context, attrs) {

    var vBCNavigationGroup: RadioGroup? = null
    /**
     * Starts as an empty list, so tabs can be iterated before any are assigned.
     */
    var vBCNavigationTabList: List<RadioButton> = arrayListOf()

    /** Lays out the tab buttons of the config's layout (a merge of RadioButtons) in this group, on its background. */
    fun initNavigation(activity: Activity, config: BCNavigationConfig) {
        removeAllViews()
        LayoutInflater.from(activity).inflate(config.getLayoutId(), this, true)
        if (config.getBackgroundRes() != 0) setBackgroundResource(config.getBackgroundRes())
        vBCNavigationGroup = this
        vBCNavigationTabList = (0 until childCount).mapNotNull { getChildAt(it) as? RadioButton }
    }

    companion object
}
