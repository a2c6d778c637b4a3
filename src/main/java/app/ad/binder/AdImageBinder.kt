/*
 * Binds one ad content item as an image sized from the item's width and height in dp. It hands the
 * item to the layout's data binding and reports taps to the owning multi-type adapter.
 */
package app.ad.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.util3.DensityUtils
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockContentSizeImgBinding
import com.velviria.almanac.expansion.onClick
import oms.mmc.repository.dto.model.AdContentModel

public class AdImageBinder : ViewBindingAdapter2<AdContentModel, BaseBinderBlockContentSizeImgBinding>() {
    override fun bindView(
        binding: BaseBinderBlockContentSizeImgBinding,
        data: AdContentModel,
        holder: RecyclerHolder
    ) {
        binding.ivImage.apply {
            val params = layoutParams
            params.width = DensityUtils.dpToPx(data.width)
            params.height = DensityUtils.dpToPx(data.height)
            layoutParams = params
        }
        binding.data = data
        // The position is read at tap time, so it follows later moves. If the adapter is not a
        // BaseMultiTypeAdapter or has no onChildItemClick set, the tap does nothing.
        binding.root.onClick { (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, data) }
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): BaseBinderBlockContentSizeImgBinding {
        return BaseBinderBlockContentSizeImgBinding.inflate(inflater, parent, false)
    }
}
