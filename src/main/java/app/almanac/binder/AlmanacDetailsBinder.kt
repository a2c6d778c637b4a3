/*
 * Binds an almanac item to a details card. createBinding builds the binding once per inflated
 * view, with a list adapter that draws text items through AlmanacTextBinder in its default colour
 * and a block adapter. bindView then only swaps the item and rewires the more-link tap to pass the
 * item's type to the caller's callback.
 */
package app.almanac.binder

import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.almanac.item.AlmanacItem
import app.almanac.item.AlmanacTextItem
import oms.mmc.fast.multitype.RAdapter

class AlmanacDetailsBinder(private val onClick: (AlmanacType) -> Unit) :
    ViewBindingAdapter2<AlmanacItem, AlmanacBinderDetailsBinding>() {

    override fun bindView(
        binding: AlmanacBinderDetailsBinding,
        data: AlmanacItem,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // The listener is replaced on every bind, so a recycled holder reports the type of the
        // item it shows now, not the one it was first bound to.
        binding.tvMore.setOnClick { onClick.invoke(data.type) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacBinderDetailsBinding {
        return AlmanacBinderDetailsBinding.inflate(inflater, parent, false).apply {
            // The adapters live as long as the inflated binding and are kept across rebinds; only
            // the data changes per item.
            adapter = RAdapter().apply {
                register(AlmanacTextItem::class.java, AlmanacTextBinder())
            }
            // The parent's context must be a FragmentActivity, or this cast throws
            // ClassCastException while the view is inflated.
            pageAdapter = (root.context as FragmentActivity).createBlockAdapter(RAdapter())
        }
    }

}
