/*
 * Fills a daily-fortune card from the item's YunshiToday and makes the whole card open the YUNSHI
 * module when tapped. Positions 0 to 5 of the bean's scores feed six categories in a fixed order:
 * total, GanQing, ShiYe, CaiYun, ChuXing and JianKang. Each category gets a title and an animated
 * progress bar, and every category except the total also gets a numeric score text. A missing bean
 * still binds every view, with empty titles and zero scores.
 */
package oms.mmc.almanac.gm.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.YunshiToday
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderFateBinding
import app.nav.ModuleNavigator
import com.velviria.almanac.base.enum_.Module

class FateBinder : ViewBindingAdapter2<FateBinder.FateItem, AlcCnBinderFateBinding>() {

    /**
     * The bean is optional, so a list can show this card before the day's data is loaded.
     */
    class FateItem(var today: YunshiToday? = null)

    override fun bindView(binding: AlcCnBinderFateBinding, item: FateItem, holder: RecyclerHolder) {
        /**
         * Plain let (not ?.let) runs the block even when today is null, so a recycled row is
         * always overwritten; each ?. chain then yields a null title and the ?: 0 gives a score of
         * 0.
         */
        item.today.let {
            binding.bean = it
            // Index order matters: position 0 is always the total, and positions 1 to 5 are the
            // five categories in the same order used by the bars below.
            binding.tvTotal.text = it?.scores?.get(0)?.title
            binding.tvGanQing.text = it?.scores?.get(1)?.title
            binding.tvShiYe.text = it?.scores?.get(2)?.title
            binding.tvCaiYun.text = it?.scores?.get(3)?.title
            binding.tvChuXing.text = it?.scores?.get(4)?.title
            binding.tvJianKang.text = it?.scores?.get(5)?.title

            // The total only animates its bar; unlike positions 1 to 5, it has no score text view.
            binding.pbTotal.animateProgress(it?.scores?.get(0)?.score ?: 0)

            binding.pbGanQing.animateProgress(it?.scores?.get(1)?.score ?: 0)
            binding.tvGanQingScore.setNumberText(it?.scores?.get(1)?.score ?: 0)

            binding.pbShiYe.animateProgress(it?.scores?.get(2)?.score ?: 0)
            binding.tvShiYeScore.setNumberText(it?.scores?.get(2)?.score ?: 0)

            binding.pbCaiYun.animateProgress(it?.scores?.get(3)?.score ?: 0)
            binding.tvCaiYunScore.setNumberText(it?.scores?.get(3)?.score ?: 0)

            binding.pbChuXing.animateProgress(it?.scores?.get(4)?.score ?: 0)
            binding.tvChuXingScore.setNumberText(it?.scores?.get(4)?.score ?: 0)

            binding.pbJianKang.animateProgress(it?.scores?.get(5)?.score ?: 0)
            binding.tvJianKangScore.setNumberText(it?.scores?.get(5)?.score ?: 0)
        }
        /**
         * The listener is set again on every bind, and the tapped view is passed on but ignored,
         * so every card opens the same module whatever its data.
         */
        binding.root.setOnClickListener { openFateDetail(holder, it) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCnBinderFateBinding =
            AlcCnBinderFateBinding.inflate(inflater, parent, false)

    private fun openFateDetail(holder: RecyclerHolder, view: View) {
        ModuleNavigator.openModule(holder.context, Module.YUNSHI)
    }

}
