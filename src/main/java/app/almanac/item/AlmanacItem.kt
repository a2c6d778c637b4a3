package app.almanac.item

import com.velviria.almanac.base.enum_.AlmanacType
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * One tab's block of the day's almanac details: its type and title, the explained terms (or the
 * yi and ji lists for the yi/ji block), a closing notice and the block's ad.
 */
data class AlmanacItem(
    val type: AlmanacType,
    val title: String,
    val list: List<AlmanacTextItem> = emptyList(),
    val notice: String? = null,
    val yidataList: List<AlmanacTextItem> = emptyList(),
    val jidataList: List<AlmanacTextItem> = emptyList(),
    val adBlock: AdBlockModel? = null
)
