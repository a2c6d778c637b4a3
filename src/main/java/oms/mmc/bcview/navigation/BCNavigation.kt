package oms.mmc.bcview.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

class BCNavigation @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    RadioGroup(context, attrs) {

    var vBCNavigationGroup: RadioGroup? = null
    /**
     * Starts as an empty list, so tabs can be iterated before any are assigned.
     */
    var vBCNavigationTabList: List<RadioButton> = arrayListOf()

    companion object
}
