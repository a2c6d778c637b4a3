/*
 * Shows the summary section of a WealthData. createBinding inflates the summary layout, and
 * bindItem copies caiYunZongShu's title and dec into its two text views.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthSummaryBinding

/** The wealth report's overview (财运总述): its title and reading. */
class WealthItemHolderDefault : BaseItemHolder<WealthData, FateHolderWealthSummaryBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthSummaryBinding =
        FateHolderWealthSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthSummaryBinding>, item: WealthData, viewBinder: FateHolderWealthSummaryBinding) {
        // With no caiYunZongShu, both views get null text, which they show as empty.
        viewBinder.vTvTitle.text = item.caiYunZongShu?.title
        viewBinder.vTvContent.text = item.caiYunZongShu?.dec
    }
}
