/*
 * Binds each reminder row: a card tinted by expiry state and color, an icon looked up by name, the
 * title, schedule text, a countdown and a pin marker. A tap reports the item with its current
 * position to itemClick, and a long press goes to onItemLongClick.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.remind.RemindScheduler
import app.textutil.setLeftTimeText
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ResourceHelper
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterListBinding

class RemindListAdapter(
    val itemClick: (item: RemindBean, position: Int) -> Unit,
    val onItemLongClick: (item: RemindBean) -> Unit
) : BaseBindingAdapter<RemindBean, RemindAdapterListBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindAdapterListBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: RemindAdapterListBinding, data: RemindBean) {
        val stampMillis = data.remindTime
        binding.ivCard.setBgDrawable(R.drawable.remind_bg_item_m)

        binding.ivCard.setCardColor(
            if (RemindScheduler.isExpiredBirthday(data)) {
                data.color?.takeIf { it.isNotBlank() } ?: "#C65C40"
            } else {
                if (data.color.isNullOrBlank()) "#CACACA" else data.color?.replace("#", "#99")

            }
        )

        binding.ivCard.applyCardResource(
            ResourceHelper.getDrawableId(
                holder.context,
                data.icon
            ), true
        )

        binding.ivIcon.setImageResource(ResourceHelper.getDrawableId(holder.context, data.icon))

        binding.tvTitle.text = data.title
        binding.tvTime.text = RemindScheduler.describeRemindTime(data)

        val leftTime = RemindScheduler.formatCountdown(stampMillis, 0)
        binding.tvLeftTime.setLeftTimeText(leftTime, 24f)

        // The pin marker shows only when topping is exactly 1.
        binding.ivTop.isVisible = data.topping == 1

        binding.root.setOnClick { itemClick(data, holder.layoutPosition) }
        // Returning true consumes the long press, so the click listener does not also fire.
        binding.root.setOnLongClickListener {
            onItemLongClick(data)
            true
        }
    }

}
