package callback

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * A tap on an almanac page's block: the day shown and the block's action type (22: the directions block).
 */
interface AlmanacClickCallback {
    fun onItemClick(data: AlmanacData, type: Int)
}
