/*
 * Declares one callback that takes an ad block, a list position and one of its content items.
 */
package adblock

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

interface AdBlockBinder {

    fun onBindAdContent(adBlock: AdBlockModel, position: Int, item: AdContentModel)
}
