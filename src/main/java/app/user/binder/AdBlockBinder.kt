/*
 * Binds an AdBlockModel as a card with a nested list of AdContentModel items and routes taps on
 * those items to pageConfig.adClickListener. A tap runs AdContentBinder's click handler, which
 * calls its owning adapter's onChildItemClick. That is the callback set in onBindViewHolder, and
 * it calls bindAdContent with the block, the position and the content item.
 */
package app.user.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.databinding.UserBinderCardsBinding
import com.velviria.almanac.user.databinding.UserBinderCardsMenuBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class AdBlockBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = UserBinderCardsBinding.inflate(inflater, parent, false)
        // Each holder gets its own nested adapter, so its child click callback belongs to that
        // card alone.
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, AdContentBinder())
        }
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        (holder.binding as UserBinderCardsBinding).run {
            data = item
            // Set again on each bind so the callback refers to the block now shown; nothing is set
            // if the adapter is null.
            adapter?.setOnChildItemClick { i, child ->
                pageConfig.adClickListener?.bindAdContent(item, i, child as AdContentModel)
            }
        }
    }

    private class AdContentBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val binding = UserBinderCardsMenuBinding.inflate(inflater, parent, false)
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as UserBinderCardsMenuBinding).run {
                data = item
                holder.itemView.setOnClick {
                    this@AdContentBinder.adapter.let {
                        val baseAdapter = it as? BaseMultiTypeAdapter
                        // bindingAdapterPosition is passed as-is and may be NO_POSITION (-1) while
                        // an adapter update is pending.
                        baseAdapter?.onChildItemClick?.invoke(holder.bindingAdapterPosition, item)
                    }
                }
            }
        }
    }

}
