/*
 * Inflates the jiedu row layout and binds the BaZiYinYuanData item to it; this holder adds no
 * logic beyond passing the item to the layout.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanJieduBinding

class JieduHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanJieduBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanJieduBinding {
        // Inflates without attaching; parent only provides layout params.
        return FateHolderYinyuanJieduBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanJieduBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanJieduBinding,
    ) {
        // Sets bean; the layout's binding expressions decide what is shown.
        viewBinding.bean = item
    }
}
