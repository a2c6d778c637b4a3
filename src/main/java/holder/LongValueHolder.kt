/*
 * Shows one Long as a row of a list: the base holder inflates the row's binding and hands each
 * item to bindItem, which writes its decimal text.
 */
package holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.databinding.FateHolderLongValueBinding

/** A number row of a report's list: the value as text. */
class LongValueHolder : BaseItemHolder<Long, FateHolderLongValueBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderLongValueBinding =
        FateHolderLongValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(holder: SelfRViewHolder<FateHolderLongValueBinding>, item: Long, viewBinder: FateHolderLongValueBinding) {
        // No grouping or unit is added: 1500 shows as 1500.
        viewBinder.vTvValue.text = item.toString()
    }
}
