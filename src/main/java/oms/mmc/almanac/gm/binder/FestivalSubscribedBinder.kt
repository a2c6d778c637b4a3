/*
 * Renders a list row that shows subscribed festivals in a nested RecyclerView, plus a "more" link.
 * createBinding runs once per created view: it installs a SubscribedFestivalAdapter and a 2dp
 * light-grey divider. bindView runs on every bind: it pushes the item's list into that same
 * adapter and wires the more link to open the festival screen filtered to MySubscribed.
 */
package oms.mmc.almanac.gm.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.almanac.binder.FestivalSubscribeBinder.SubscribedFestivalAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderFestivalBinding
import app.nav.ModuleRouter

class FestivalSubscribedBinder : ViewBindingAdapter2<FestivalSubscribedBinder.SubscribedFestivalItem, AlcCnBinderFestivalBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCnBinderFestivalBinding {
        val binding = AlcCnBinderFestivalBinding.inflate(inflater, parent, false)
        // The adapter is created here so that bindView only has to swap its data, and bindView's
        // cast relies on this adapter type.
        binding.rvFestival.adapter = SubscribedFestivalAdapter()
        binding.rvFestival.addItemDecoration(
            LinearDecoration().setSizeDp(2f).setColor(Color.parseColor("#F5F5F5"))
        )
        return binding
    }

    override fun bindView(binding: AlcCnBinderFestivalBinding, item: SubscribedFestivalItem, holder: RecyclerHolder) {
        (binding.rvFestival.adapter as SubscribedFestivalAdapter?)?.resetNotify(item.list)
        // This handler is reattached on every bind, and the context is read from the clicked view
        // at click time.
        setOnClick(binding.tvMore) {
            val context = it.context
            ModuleRouter.openFestival(context, FestivalType.MySubscribed)
        }
    }

    /**
     * The list defaults to null when the row is built without festival data.
     */
    class SubscribedFestivalItem(
        val list: List<SubscribedFestivalBean>? = null
    )
}
