/*
 * Binds an almanac block with two item lists, one for yi entries and one for ji entries, plus a
 * page adapter; a tap on tvMore sends the block's type to onClick. The adapters are built once in
 * createBinding and reused on every bind, while bindItem only sets the data and the listener.
 */
package com.velviria.almanac.feature.almanac.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.setClickListener
import com.velviria.almanac.feature.databinding.AlmanacBinderYijiBinding
import model.AlmanacBlockData
import model.AlmanacYiJiItem
import androidx.fragment.app.FragmentActivity
import oms.mmc.fast.multitype.RAdapter

class AlmanacYiJiBinder constructor(
        val onClick: (AlmanacType) -> Unit
) : BaseBinder<AlmanacBlockData, AlmanacBinderYijiBinding>() {

    override fun bindItem(binding: AlmanacBinderYijiBinding, data: AlmanacBlockData, holder: RecyclerHolder) {
        binding.data = data
        // The listener is set again on every bind, so the type it reports is that of the item
        // currently shown.
        binding.tvMore.setClickListener {
            onClick.invoke(data.type)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderYijiBinding {
        return AlmanacBinderYijiBinding.inflate(inflater, parent, false).also { binding ->
            binding.yiAdapter = RAdapter().also {
                it.register(AlmanacYiJiItem::class.java, YiJiItemBinder(Color.parseColor("#E04F4C")))
            }
            binding.jiAdapter = RAdapter().also {
                it.register(AlmanacYiJiItem::class.java, YiJiItemBinder(Color.parseColor("#01832B")))
            }
            // Requires the view's context to be a FragmentActivity; the cast throws
            // ClassCastException for any other context.
            binding.pageAdapter = (binding.root.context as FragmentActivity).createBlockAdapter(RAdapter())
        }
    }
}
