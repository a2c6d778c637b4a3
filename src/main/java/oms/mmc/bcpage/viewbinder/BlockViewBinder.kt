/*
 * Draws one content block as a card holding a nested grid: createBinding gives each card its own
 * inner adapter once, and bindView refits that card to whichever block it is bound to. Item taps
 * go from ContentBinder through the inner adapter's child-item callback, which bindView points at
 * the current block.
 */
package oms.mmc.bcpage.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.almanac.adapter.ViewBindingAdapter2
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import image.loadImage
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.databinding.BcpageBinderBlockBinding
import oms.mmc.bcpage.databinding.BcpageItemBlockContentBinding
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * The default view of a content block: its title, then its items (picture and title) in rows of up to four, inside
 * the block's margins (dp). A tap on an item hands the block, the item's position and the item to the page's click
 * listener; a tap on the title hands the block with position -1 and no item.
 */
class BlockViewBinder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<AdBlockModel, BcpageBinderBlockBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BcpageBinderBlockBinding {
        val binding = BcpageBinderBlockBinding.inflate(inflater, parent, false)
        binding.vBlockList.adapter = BaseMultiTypeAdapter().apply { register(AdContentModel::class.java, ContentBinder()) }
        return binding
    }

    override fun bindView(binding: BcpageBinderBlockBinding, data: AdBlockModel, holder: RecyclerHolder) {
        // Block margins come in dp, and multiplying by density gives pixels, so 12 dp at density 3
        // is 36 px. The margins are set only when the parent gives MarginLayoutParams.
        val density = binding.root.resources.displayMetrics.density
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            (data.left * density).toInt(), (data.top * density).toInt(),
            (data.right * density).toInt(), (data.bottom * density).toInt()
        )
        binding.root.elevation = BCPageConfig.getDefaultElevation() * density
        binding.vBlockTitle.text = data.title
        binding.vBlockTitle.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vBlockTitle.setOnClickListener { pageConfig.adClickListener?.bindAdContent(data, -1, null) }
        val items = data.adList.orEmpty()
        // The column count follows the item count but stays within 1..4: no items still gives one
        // column, since a span count of 0 is not allowed, and seven items give four columns.
        binding.vBlockList.layoutManager = GridLayoutManager(binding.root.context, items.size.coerceIn(1, 4))
        val adapter = binding.vBlockList.adapter as BaseMultiTypeAdapter
        // This is reset on every bind, so taps report this block and not the one the card showed
        // before.
        adapter.setOnChildItemClick { position, item -> pageConfig.adClickListener?.bindAdContent(data, position, item as AdContentModel) }
        adapter.resetNotify(items)
    }

    private class ContentBinder : ItemViewBinder<AdContentModel, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            RecyclerHolder(BcpageItemBlockContentBinding.inflate(inflater, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, item: AdContentModel) {
            val binding = holder.getBinding<BcpageItemBlockContentBinding>()
            binding.vItemTitle.text = item.title
            binding.vItemImage.loadImage(item.img)
            // bindingAdapterPosition is read at tap time, so the position stays right after the
            // list shifts; it is -1 if the row has left the adapter.
            binding.root.setOnClickListener { (adapter as BaseMultiTypeAdapter).onChildItemClick?.invoke(holder.bindingAdapterPosition, item) }
        }
    }
}
