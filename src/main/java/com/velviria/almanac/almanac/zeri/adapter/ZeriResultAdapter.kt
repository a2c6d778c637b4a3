/*
 * Shows date-selection results as groups, each with a header giving its title and day count above
 * a nested list of days that can be expanded or collapsed. Each bind builds a new inner adapter
 * from the group's list. The expanded state is stored in group.isExpand, so a rebound header comes
 * back in the same state. The inner adapter passes row drawing to ZeriResultBinder and refreshes a
 * row when its collect callback fires.
 */
package com.velviria.almanac.almanac.zeri.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.almanac.zeri.ZeriResultBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriResultGroup
import com.velviria.almanac.expansion.setOnClick

class ZeriResultAdapter(layoutResId: Int, var zeriResultItemBuilder: ZeriResultBinder) :
    BaseQuickAdapter<ZeriResultGroup, BaseViewHolder>(layoutResId) {

    override fun convert(
        helper: BaseViewHolder?,
        group: ZeriResultGroup?,
    ) {
        // A null group or a null list counts as 0 days.
        val size = group?.list?.size ?: 0
        val times = "$size"
        val mothTile = "${group?.date}${group?.zeriType}" + "共${times}天"
        val mothTileSpanStr = SpannableString(mothTile)
        // The span runs from length minus the digit count minus 1 to length minus 1, which covers
        // only the count's digits and leaves out the final 天. For example, with a total length of
        // 10 and the count "12", it covers indices 7 to 9.
        mothTileSpanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#B0230F")),
            mothTile.length - times.length - 1,
            mothTile.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The true argument makes 16 a density-independent size, and the span uses the same range
        // as the colour span.
        mothTileSpanStr.setSpan(
            AbsoluteSizeSpan(16, true),
            mothTile.length - times.length - 1,
            mothTile.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        helper?.setText(R.id.tvDate, mothTileSpanStr)

         val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val tvDetail = helper?.getView<TextView>(R.id.tvDetail)
         val divider = helper?.getView<View>(R.id.divider)
        val llGroup: LinearLayout? = helper?.getView(R.id.llGroup)

        // A group with no days ignores the click. Otherwise the list's visibility is flipped and
        // written back to isExpand, so the next bind restores it.
        llGroup?.setOnClick {
            if (group?.list.isNullOrEmpty()) {
                return@setOnClick
            }
            rvList?.let { it.isVisible = !it.isVisible }
            group?.isExpand = rvList?.isVisible == true
            if (rvList?.isVisible == true) {
                divider?.isVisible = false
                tvDetail?.text = "收起"
                tvDetail?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alc_icon_drop_up_red, 0)
            } else {
                tvDetail?.text = "${this.mContext.getString(R.string.almanac_zeri_detail)}"
                // A collapsed group shows its divider unless it is the last group.
                divider?.isVisible = helper?.adapterPosition != itemCount - 1
                tvDetail?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alc_icon_drop_down_red, 0)
            }
        }

        // A new inner adapter is created on every bind and replaces the one left on a recycled
        // view.
        val adapter = ZeriResultItemAdapter(R.layout.alc_zeri_result_item_base, zeriResultItemBuilder)
        rvList?.adapter = adapter
        adapter.setNewData(group?.list)


        // The list is shown when the group is marked expanded and has days, and hidden otherwise.
        val isExpand = group?.isExpand ?: false
        // The list is shown only when the group is both expanded and non-empty.
        val list = if (isExpand) group?.list else null
        if (list.isNullOrEmpty()) {
            rvList?.isVisible = false
        } else {
            rvList?.isVisible = true
        }

        if (rvList?.isVisible == true) {
            divider?.isVisible = false
            tvDetail?.text = "收起"
            tvDetail?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alc_icon_drop_up_red, 0)
        } else {
            divider?.isVisible = helper?.adapterPosition != itemCount - 1
            tvDetail?.text = "${this.mContext.getString(R.string.almanac_zeri_detail)}"
            tvDetail?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alc_icon_drop_down_red, 0)
        }

        // An empty group hides the expand toggle altogether.
        tvDetail?.isVisible = !group?.list.isNullOrEmpty()

    }

    class ZeriResultItemAdapter(layoutResId: Int, var zeriResultItemBuilder: ZeriResultBinder) :
        BaseQuickAdapter<ResultData.Item, BaseViewHolder>(layoutResId) {
        override fun convert(
            helper: BaseViewHolder?,
            item: ResultData.Item?,
        ) {
            if (item == null) return

            // A null helper passes -1 as the position. The listener redraws only the row at the
            // position it reports.
            zeriResultItemBuilder.bind(helper?.itemView, helper?.layoutPosition ?: -1, item, object: ZeriResultBinder.CollectListener{
                override fun onItemCollected(position: Int, data: ResultData.Item) {
                    notifyItemChanged(position)
                }
            }, true)

            if (helper != null) {
                // Hides the bottom line on the last row of the inner list only.
                helper.getView<View>(R.id.bottom_line)?.isVisible = helper.layoutPosition != data.size - 1
            }
        }
    }
}
