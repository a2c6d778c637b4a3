package oms.mmc.fu

import android.content.Context
import com.velviria.almanac.qifu.activity.QiFuLingFuActivity
import service.LingfuService

/**
 * The charms module's screens as the rest of the app opens them: the blessing pavilion (请符, the charms' catalogue and
 * pages, `FyLingFuActivity`) from the blessing hub's tile and the charm notice, and the user's charms
 * (`QiFuLingFuActivity`) from the blessing, consecration and lapse notices.
 */
class LingFuModuleService : LingfuService {
    override fun init(context: Context?) {}

    override fun getQingfuActivityClass(): Class<*> = FyLingFuActivity::class.java

    override fun getLingfuActivityClass(): Class<*> = QiFuLingFuActivity::class.java

    /** The charm of type 7 with id [kind], as (type, id). */
    override fun getFuPair(kind: Int): Pair<String, String> = Pair(FyLingFuActivity.TYPE.toString(), kind.toString())
}
