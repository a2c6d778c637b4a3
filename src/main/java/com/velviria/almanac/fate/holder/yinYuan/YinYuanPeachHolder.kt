/*
 * Renders the peach-blossom card from ganQing.peach. Positive and negative entries each fill their
 * own inner list, and their counts are drawn as two bars in a HistogramView against a fixed 0 to 6
 * scale. Unlike the sibling holders, both adapters are created anew on every bind instead of being
 * kept as fields. Each row shows a title, an optional image, optional explanation lines and a
 * description.
 */
package com.velviria.almanac.fate.holder.yinYuan

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.adapter.setTextOrGone
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.YinYuanPeach
import com.velviria.almanac.fate.databinding.FateHolderYinyuanPeachBinding
import com.velviria.almanac.fate.widget.HistogramView
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.base.ext.joinLines

/**
 * Description 桃花
 *
 */
class YinYuanPeachHolder :
    BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanPeachBinding>() {

    override fun createBinding(parent: ViewGroup): FateHolderYinyuanPeachBinding {
        return FateHolderYinyuanPeachBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanPeachBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanPeachBinding
    ) {
        viewBinding.bean = item

        // A missing peach section or list becomes an empty list, so both adapters always get a
        // non-null list.
        val goodExplainAdapter = PeachExplainAdapter()
        goodExplainAdapter.addItemIfEmpty(
            (item.ganQing?.peach?.positive ?: arrayListOf()).toMutableList()
        )

        val badExplainAdapter = PeachExplainAdapter()
        badExplainAdapter.addItemIfEmpty(
            (item.ganQing?.peach?.negative ?: arrayListOf()).toMutableList()
        )
        viewBinding.vRvBadPeach.adapter = badExplainAdapter
        viewBinding.vRvGoodPeach.adapter = goodExplainAdapter


        // There are two bars, good then bad, each labelled from a string resource. A missing count
        // defaults to 0.0, so an absent section gives two bars of value 0.0.
        val histogramDataList = ArrayList<HistogramView.HistogramData>()
        histogramDataList.add(
            HistogramView.HistogramData(
                holder.context.getString(R.string.fateYinYuanGoodPeach),
                Color.parseColor("#F66CA0"),
                item.ganQing?.peach?.positiveCount ?: 0.0
            )
        )
        histogramDataList.add(
            HistogramView.HistogramData(
                holder.context.getString(R.string.fateYinYuanBadPeach),
                Color.parseColor("#D59C63"),
                item.ganQing?.peach?.negativeCount ?: 0.0
            )
        )
        // Seven reference lines labelled 6 down to 0, one per whole number, all in one colour and
        // listed highest first.
        val lineDataList = ArrayList<HistogramView.LineData>()
        lineDataList.add(HistogramView.LineData("6", Color.parseColor("#cccccc")))
        lineDataList.add(HistogramView.LineData("5", Color.parseColor("#cccccc")))
        lineDataList.add(HistogramView.LineData("4", Color.parseColor("#cccccc")))
        lineDataList.add(HistogramView.LineData("3", Color.parseColor("#cccccc")))
        lineDataList.add(HistogramView.LineData("2", Color.parseColor("#cccccc")))
        lineDataList.add(HistogramView.LineData("1", Color.parseColor("#cccccc")))
        lineDataList.add(HistogramView.LineData("0", Color.parseColor("#cccccc")))
        // maxNumber 6 matches the highest line label added above.
        viewBinding.vHistogram.maxNumber = 6
        viewBinding.vHistogram.setData(histogramDataList, lineDataList, false)

    }

    class PeachExplainAdapter : BaseRvAdapter<YinYuanPeach>() {


        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_yinyuan_peach_explain
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: YinYuanPeach) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // Visibility is set in both branches because rows are recycled. Without the explicit
            // VISIBLE, a row that once hid its image for a null or empty value would stay hidden
            // when reused for an entry that has one.
            if (any.image.isNullOrEmpty()) {
                holder.getImageView(R.id.vImageCover).visibility = View.GONE
            } else {
                holder.getImageView(R.id.vImageCover).visibility = View.VISIBLE
                ImageLoadUtils.loadResourceInto(
                    any.image,
                    holder.getImageView(R.id.vImageCover)
                )
            }
            // explain may be null; setTextOrGone hides the line when there is none.
            holder.getTextView(R.id.vTvExplain).setTextOrGone(any.explain?.joinLines("\n"))
            // dec is assigned directly, so a null description shows as empty text rather than
            // hiding the view.
            holder.getTextView(R.id.vTvDesc).text = any.dec
        }

    }

}
