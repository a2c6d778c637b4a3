/*
 * Binds a year's wealth section (caiYun) to a title plus a list of title and text entries, with 12
 * dp spacing between the rows. When RecordModelCache.hasCalculation() is false, the list is held
 * at a fixed 200 dp under the lock overlay; otherwise it wraps its content.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.RecordModelCache
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.LiuNianDecX
import com.velviria.almanac.fate.databinding.FateHolderLiunianWealthBinding
import java.util.HashMap

class LiuNianWealthHolder : BaseItemHolder<LiuNianData, FateHolderLiunianWealthBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderLiunianWealthBinding {
        return FateHolderLiunianWealthBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // The decoration is added once, when the binding is inflated, so rebinding never
            // stacks extra spacing.
            vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f))
            vRvContent.adapter = ContentAdapter()
        }
    }

    private val contentAdapter = ContentAdapter()

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderLiunianWealthBinding>,
        item: LiuNianData,
        viewBinding: FateHolderLiunianWealthBinding
    ) {
        // A null caiYun gives an empty title and passes null to setDataList.
        viewBinding.vTvTitle.text = item.caiYun?.title ?: ""
        // This reads the adapter attached in createBinding, so every binding updates its own list.
        val adapter = viewBinding.vRvContent.adapter as ContentAdapter?
        adapter?.setDataList(item.caiYun?.dec?.toList())

        // Locked content shows the lock overlay and a clipped height
        if (!RecordModelCache.hasCalculation()) {
            viewBinding.vLockBox.visibility = View.VISIBLE
            val box1 = viewBinding.vRvContent.layoutParams
            box1.height = dp2px(200f)
            // The params object is assigned back so that the list lays itself out again at the new
            // height.
            viewBinding.vRvContent.layoutParams = box1
        } else {
            viewBinding.vLockBox.visibility = View.GONE
            val box2 = viewBinding.vRvContent.layoutParams
            box2.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.vRvContent.layoutParams = box2
        }
    }

    inner class ContentAdapter : BaseRvAdapter<LiuNianDecX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}
        override fun getDefaultLayout(): Int = R.layout.fate_item_liunian
        override fun onDataUpdate(holder: Bra, position: Int, any: LiuNianDecX) {
            holder.getTextView(R.id.vTvTitle).text = any.title ?: ""
            // A null title or dec is shown as empty text, so a reused row does not keep an earlier
            // entry's text.
            holder.getTextView(R.id.vTvContent).text = any.dec ?: ""
        }
    }
}
