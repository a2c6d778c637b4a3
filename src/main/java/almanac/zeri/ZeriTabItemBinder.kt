/*
 * Binds one ZeriTabInfo row: its name goes to the title, and its zeriTypeList fills a nested
 * three-column grid of labels. createBinding builds that grid and its ZeriLabelAdapter once per
 * inflated row, and bindView only pushes the new list into the existing adapter, so recycled rows
 * reuse it. Every label is coloured by the isRed flag given at construction and reports taps
 * through labelClick with its ZeriType.
 */
package almanac.zeri

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.almanac.databinding.AlmanacZeriYijiItemBinding
import com.velviria.almanac.almanac.databinding.AlmanacZeriYijiSubItemBinding
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

class ZeriTabItemBinder(
    val isRed: Boolean,
    val labelClick:(ZeriType) -> Unit,
):ViewBindingAdapter2<ZeriTabInfo, AlmanacZeriYijiItemBinding>() {
    /**
     * Runs on every bind, so it only refreshes the text and the nested list; the grid setup lives
     * in createBinding.
     */
    override fun bindView(binding: AlmanacZeriYijiItemBinding, data: ZeriTabInfo, holder: RecyclerHolder) {
        binding.tvTitle.text = data.name
        (binding.rvLabel.adapter as ZeriLabelAdapter?)?.resetNotify(data.zeriTypeList)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacZeriYijiItemBinding {
        return AlmanacZeriYijiItemBinding.inflate(inflater, parent, false).apply {
            rvLabel.layoutManager = GridLayoutManager(root.context, 3)
            // Added once per inflated row, so the 12 dp cell spacing does not stack up when rows
            // are rebound.
            rvLabel.addItemDecoration(GridDecoration().setSizeDp(12f, 12f))
            rvLabel.adapter = ZeriLabelAdapter()
        }
    }

    private inner class ZeriLabelAdapter : BaseRecyclerAdapter<ZeriType>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(AlmanacZeriYijiSubItemBinding.inflate(LayoutInflater.from(parent.context)))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: ZeriType) {
            (holder.binding as AlmanacZeriYijiSubItemBinding).apply {
                tvLabel.text = bean.name
                // isRed picks one of two fixed colours for every label in this grid; it is read
                // from the outer binder, not from the bean.
                tvLabel.setTextColor(Color.parseColor(if (this@ZeriTabItemBinder.isRed) "#E04F4C" else "#01832B"))
                // The listener is replaced on each bind, so a recycled holder reports the bean it
                // now shows.
                holder.itemView.setOnClick {
                    labelClick.invoke(bean)
                }
            }
        }
    }
}
