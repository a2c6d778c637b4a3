package mmc.fortunetelling.pray.qifutai.util

import functions.Action
import com.velviria.almanac.qifu.dao.God

internal object FailedGodsAction: Action<List<God>?> {
   /**
    * Supplies the stored list when the server reported failure.
    */
   override fun invoke(): List<God>? {
        return GodDataUtil.loadGods()
    }
}
