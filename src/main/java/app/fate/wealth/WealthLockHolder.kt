package app.fate.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateWealthLockBean
import com.velviria.almanac.fate.databinding.FateHolderWealthLockBinding

/** The wealth report's teaser behind the pay gate: the overview's title, and the lock box that opens the Bazi VIP page. */
class WealthLockHolder : BaseItemHolder<FateWealthLockBean, FateHolderWealthLockBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderWealthLockBinding =
        FateHolderWealthLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderWealthLockBinding>, item: FateWealthLockBean, viewBinder: FateHolderWealthLockBinding) {
        viewBinder.vTvTitle.text = item.wealth?.caiYunZongShu?.title
        viewBinder.vTvContent.text = item.wealth?.caiFuGeJu?.geJu?.tag
    }
}
