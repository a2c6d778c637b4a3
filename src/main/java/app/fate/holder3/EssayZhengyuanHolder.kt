/*
 * Binds a BaZiYinYuanData item to the essay zhengyuan row and fills its LineChatView with one
 * series built from the item's yearly levels.
 */
package app.fate.holder3

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayZhengyuanBinding
import com.velviria.almanac.fate.widget.LineChatView

class EssayZhengyuanHolder : BaseItemHolder<BaZiYinYuanData,
        FateHolderYinyuanEssayZhengyuanBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanEssayZhengyuanBinding {
        return FateHolderYinyuanEssayZhengyuanBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanEssayZhengyuanBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanEssayZhengyuanBinding,
    ) {
        viewBinding.bean = item

        // One red series plus one label per point; if zhengYuan, year or years is null, both lists
        // stay empty.
        val data = mutableListOf<LineChatView.LineChatItemData>()
        val dataLabel = mutableListOf<String>()
        val itemData = LineChatView.LineChatItemData(Color.RED)
        item.zhengYuan?.year?.years?.forEach {
            // A null level is plotted as 0, so a gap becomes a zero point: levels 3 and null give
            // values 3f and 0f.
            itemData.value.add(it.level?.toFloat() ?: 0f)
            dataLabel.add(it.year.toString())
        }
        data.add(itemData)

        // Fixes the chart's top value at 5 instead of deriving it from the data.
        viewBinding.vLineChat.maxValue = 5f
        viewBinding.vLineChat.setData(data, dataLabel, listOf("", "", "", "", "", ""))
    }
}
