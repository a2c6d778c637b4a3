package callback

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * A tap on an almanac page's block: the day shown and the block's action type (22: the directions block).
 * The pages' callbacks handle it as onCardAction (the almanac tab) or onAlmanacDataChanged (the mode
 * preview, which ignores it); the containers and cards report it as onItemClick, onItemAction or
 * showCompass, with no day when none is shown yet.
 */
interface AlmanacClickCallback {
    fun onCardAction(data: AlmanacData, type: Int) = onAlmanacDataChanged(data, type)
    fun onAlmanacDataChanged(data: AlmanacData?, dayIndex: Int) {}

    fun onItemClick(data: AlmanacData?, type: Int) {
        if (data != null) onCardAction(data, type)
    }
    fun onItemAction(data: AlmanacData?, type: Int) = onItemClick(data, type)
    fun showCompass(data: AlmanacData?, type: Int) = onItemClick(data, type)
}
