/*
 * Shows a grid of colored icon choices, optionally ending with an add tile, and reports taps
 * through onItemClick: the tapped icon with isAdd false, or null with isAdd true for the add tile.
 * getItemViewType picks the tile kind, onCreateViewBinding inflates and sizes it, and
 * onBindViewHolder fills it. The selected index lives in currentSelect, and changing it through
 * setCurrent or a tap redraws every row.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterAddIconBinding
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterIconBinding

class RemindIconAdapter(
    val hasAdd: Boolean,
    val onItemClick: (RemindIcon?, isAdd: Boolean) -> Unit
) : BaseBindingAdapter<RemindIcon, RemindAdapterIconBinding>() {

    companion object {
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_ADD = 1
    }

    override fun getItemViewType(position: Int): Int {
        // With hasAdd set, only the last position of cacheItems becomes the add tile; without it
        // every position is a normal icon.
        if (hasAdd && position == cacheItems.size - 1) {
            return ITEM_TYPE_ADD
        }
        return ITEM_TYPE_NORMAL
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        if (viewType == ITEM_TYPE_ADD) {
            val binding = RemindAdapterAddIconBinding.inflate(parent.layoutInflater, parent, false)
            // Splits the screen width left after seven 10dp gaps into six equal squares; for
            // example, 1080px wide at 3x density gives (1080 - 210) / 6 = 145px.
            val size = (ScreenUtils2.getScreenWidth() - dp2px(10f) * 7) / 6
            binding.root.layoutParams =  ViewGroup.LayoutParams(size, size)
            return binding
        } else {
            val binding = RemindAdapterIconBinding.inflate(parent.layoutInflater, parent, false)
            // Icons take the add tile's size when it is present, and a fixed 60dp square
            // otherwise.
            val size = if (hasAdd) (ScreenUtils2.getScreenWidth() - dp2px(10f) * 7) / 6 else dp2px(60f)
            binding.root.layoutParams =  ViewGroup.LayoutParams(size, size)
            return binding
        }
    }

    var currentSelect: Int = 0
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    fun setCurrent(color: String?, iconName: String?) {
        // indexOfFirst yields -1 when no icon matches both color and name, and since no position
        // equals -1, nothing is then marked selected.
        var find = dataList.indexOfFirst { it.color == color && it.icon == iconName }
        currentSelect = find
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        if (getItemViewType(position) == ITEM_TYPE_ADD) {
            holder.getImageView(R.id.ivAdd)?.setOnClick { onItemClick(null, true) }
        } else {
            val data = adapterItems[position]
            holder.getImageView(R.id.ivIcon)?.setImageResource(data.getIconResource(holder.context))
            // Color.parseColor throws IllegalArgumentException if data.color is not a parseable
            // color string.
            holder.getImageView(R.id.ivIcon)?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(data.color))
            holder.getImageView(R.id.ivSelected)?.visibility = if (position == currentSelect) View.VISIBLE else View.INVISIBLE

            holder.itemView.setOnClick {
                // layoutPosition is read at tap time rather than at bind time, so the selection
                // follows the row if items shift.
                currentSelect = holder.layoutPosition
                onItemClick?.invoke(data, false)
            }
        }
    }

}
