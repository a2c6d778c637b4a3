package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.StatTracker

/** The prayer hall's prop clicks and purchases, reported through the prayer module's [StatTracker]. */
object BuddhaPropTracker {
    fun trackClick(type: Int) = StatTracker.trackProductClick(type)

    fun trackBuy(itemType: Int?, goodsName: String?, price: String?) = StatTracker.trackBuyClick(itemType, goodsName, price)
}
