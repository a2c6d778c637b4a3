/*
 * Inflates the lock row layout and binds a FateYinYuanLockBean to it, so unlike its siblings this
 * holder takes the lock bean, not BaZiYinYuanData.
 */
package app.fate.holder3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.FateYinYuanLockBean
import com.velviria.almanac.fate.databinding.FateHolderYinyuanLockBinding

class YinYuanLockHolder : BaseItemHolder<FateYinYuanLockBean,
        FateHolderYinyuanLockBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanLockBinding {
        // attachToRoot is false; the caller attaches the row.
        return FateHolderYinyuanLockBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanLockBinding>,
        item: FateYinYuanLockBean,
        viewBinding: FateHolderYinyuanLockBinding,
    ) {
        // Display is left to the layout's bindings on bean.
        viewBinding.bean = item
    }
}
