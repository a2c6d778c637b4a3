/*
 * Inflates the congenital zhengyuan row layout and binds a BaZiYinYuanData item to it, so the same
 * data object drives this section through its own layout.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalZhengyuanBinding

class CongenitalZhengyuanHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanCongenitalZhengyuanBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanCongenitalZhengyuanBinding {
        // The row is inflated against parent for its layout params but not attached to it here.
        return FateHolderYinyuanCongenitalZhengyuanBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanCongenitalZhengyuanBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanCongenitalZhengyuanBinding,
    ) {
        // Rebinding a reused row just replaces bean; nothing else is reset.
        viewBinding.bean = item
    }
}
