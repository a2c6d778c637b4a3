/*
 * Shows the money-making section. createBinding inflates its layout, and bindItem sets
 * shenCaiZhiDao's title and its dec entries joined one per line.
 */
package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.databinding.FateHolderWealthProductWealthBinding

/** The way to make money (生财之道). */
class WealthProductHolder : BaseItemHolder<WealthData, FateHolderWealthProductWealthBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthProductWealthBinding =
        FateHolderWealthProductWealthBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthProductWealthBinding>, item: WealthData, viewBinder: FateHolderWealthProductWealthBinding) {
        viewBinder.vTvTitle.text = item.shenCaiZhiDao?.title
        // A null dec list leaves the text null, so the view shows empty. An empty list gives an
        // empty string.
        viewBinder.vTvContent.text = item.shenCaiZhiDao?.dec?.joinToString("\n")
    }
}
