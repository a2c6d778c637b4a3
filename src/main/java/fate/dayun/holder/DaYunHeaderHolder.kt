/*
 * Binds DaYunData into a header layout with a line chart. Each entry of daYunZouShiLevel becomes
 * one point of a single red series and gets an x label built from its 1-based position. The y axis
 * is capped at 5 and uses six fixed text labels.
 */
package fate.dayun.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.DaYunData
import com.velviria.almanac.fate.databinding.FateHolderDayunHeaderBinding
import com.velviria.almanac.fate.widget.LineChatView

class DaYunHeaderHolder : BaseItemHolder<DaYunData, FateHolderDayunHeaderBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderDayunHeaderBinding {
        return FateHolderDayunHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderDayunHeaderBinding>,
        item: DaYunData,
        viewBinding: FateHolderDayunHeaderBinding
    ) {
        viewBinding.bean = item

        // datas holds exactly one series, and date holds the x labels in the same order as that
        // series' points.
        val datas = mutableListOf<LineChatView.LineChatItemData>()
        val date = mutableListOf<String>()
        LineChatView.LineChatItemData(Color.RED).apply {
            datas.add(this)
        }
        viewBinding.vLineChat.maxValue = 5F

        // If daYunPaiPan or its level list is null, the chart gets an empty series and no labels.
        // For example, levels [3, 1] give points 3f and 1f with labels "第1大运" and "第2大运".
        item.daYunPaiPan?.daYunZouShiLevel?.forEachIndexed { index, i ->
            datas.first().value.add(i.toFloat())
            date.add("第${index + 1}大运")
        }
        viewBinding.vLineChat.setData(datas, date, listOf("大吉","小吉","平","小凶","大凶",""))
    }
}
