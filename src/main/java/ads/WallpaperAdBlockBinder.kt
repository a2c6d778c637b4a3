/*
 * Shows a wallpaper ad block as one row that holds a nested list of its ad contents, and sends a
 * tapped content to the page's ad click listener. Every outer holder creates its own nested
 * adapter and registers WallpaperChildBinder for AdContentModel. A child tap goes up through
 * onChildItemClick to the handler that the outer bind sets.
 */
package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperBinding
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperChildBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

class WallpaperAdBlockBinder(private val pageConfig: BCPageConfig) :
    ItemViewBinder<AdBlockModel, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: AdBlockModel) {
        with(holder.binding as VipBinderBlockWallpaperBinding) {
            data = item
            // The handler is replaced on each bind so that it holds the block the holder shows
            // now, not the one it first received. The entity cast fits the single type the nested
            // adapter registers.
            adapter?.setOnChildItemClick { position, entity ->
                pageConfig.adClickListener?.bindAdContent(item, position, entity as AdContentModel)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return VipBinderBlockWallpaperBinding.inflate(inflater, parent, false).run {
            // The nested adapter is created once here, not on bind, so rebinding a recycled holder
            // reuses it.
            adapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, WallpaperChildBinder())
            }
            RecyclerHolder(this)
        }
    }

    private inner class WallpaperChildBinder :
        ItemViewBinder<AdContentModel, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            (holder.binding as VipBinderBlockWallpaperChildBinding).data = item
            // Inside this inner binder, adapter is the nested adapter that this binder is
            // registered with. The position is taken when the tap happens, and if the cast fails
            // the tap is ignored.
            holder.itemView.setOnClick {
                (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(
                    holder.bindingAdapterPosition, item
                )
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            return VipBinderBlockWallpaperChildBinding.inflate(inflater, parent, false).run {
                RecyclerHolder(this)
            }
        }
    }
}
