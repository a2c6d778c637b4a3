/*
 * Binds an almanac block item: the block data goes into the layout, and a tap on tvMore reports
 * the block's type through onClick. createBinding attaches two adapters once per inflated view:
 * one that lists AlmanacYiJiItem entries with a default YiJiItemBinder, and a page adapter made by
 * createBlockAdapter. bindItem only swaps the data, so both adapters are reused for every item
 * bound into that view.
 */
package com.velviria.almanac.feature.almanac.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.setClickListener
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsBinding
import model.AlmanacBlockData
import model.AlmanacYiJiItem
import androidx.fragment.app.FragmentActivity
import oms.mmc.fast.multitype.RAdapter

class AlmanacDetailsBinder constructor(
        val onClick: (AlmanacType) -> Unit
) : BaseBinder<AlmanacBlockData, AlmanacBinderDetailsBinding>() {

    override fun bindItem(binding: AlmanacBinderDetailsBinding, data: AlmanacBlockData, holder: RecyclerHolder) {
        binding.data = data
        binding.tvMore.setClickListener {
            // The listener is set again on each bind, so it reports the type of the item shown at
            // the time of the tap.
            onClick.invoke(data.type)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderDetailsBinding {
        return AlmanacBinderDetailsBinding.inflate(inflater, parent, false).also { binding ->
            binding.adapter = RAdapter().also {
                it.register(AlmanacYiJiItem::class.java, YiJiItemBinder())
            }
            // The view's context is cast to FragmentActivity, so this layout must be inflated
            // under one; any other context throws ClassCastException.
            binding.pageAdapter = (binding.root.context as FragmentActivity).createBlockAdapter(RAdapter())
        }
    }
}
