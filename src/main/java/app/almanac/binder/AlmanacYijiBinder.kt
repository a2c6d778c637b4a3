/*
 * Binds an almanac item to a card with two text lists, yi and ji, that use the same text binder
 * but differ in colour. createBinding builds both list adapters and a block adapter once per
 * inflated view. bindView then sets the item and sends taps on the more-link to the callback with
 * the item's type.
 */
package app.almanac.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.almanac.adapter.ViewBindingAdapter2
import app.almanac.item.AlmanacItem
import app.almanac.item.AlmanacTextItem
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.AlmanacBinderYijiBinding
import oms.mmc.fast.multitype.RAdapter

class AlmanacYijiBinder(private val onClick: (AlmanacType) -> Unit) :
    ViewBindingAdapter2<AlmanacItem, AlmanacBinderYijiBinding>() {

    override fun bindView(
        binding: AlmanacBinderYijiBinding,
        data: AlmanacItem,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // The lambda captures this bind's data, so a tap reports the type of the item the holder
        // shows now.
        binding.tvMore.setOnClick { onClick(data.type) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacBinderYijiBinding {
        return AlmanacBinderYijiBinding.inflate(inflater, parent, false).apply {
            yiAdapter = RAdapter().apply {
                // Each list gets its own AlmanacTextBinder, so the two colours stay separate even
                // though both register the same item class.
                register(AlmanacTextItem::class.java, AlmanacTextBinder(Color.parseColor("#E04F4C")))
            }
            jiAdapter = RAdapter().apply {
                register(AlmanacTextItem::class.java, AlmanacTextBinder(Color.parseColor("#01832B")))
            }
            // The parent's context must be a FragmentActivity, or this cast throws
            // ClassCastException during inflation.
            pageAdapter = (root.context as FragmentActivity).createBlockAdapter(RAdapter())
        }
    }

}
