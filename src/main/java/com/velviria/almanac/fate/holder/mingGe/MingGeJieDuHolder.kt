/*
 * Binds one MingGeData item into a reading card: text views, a ring chart built from the
 * wuXingCount percentages, and three nested lists. bindItem fills the text views straight from
 * item.mingPanJieDu, converts each WuXingCount percent string to a Double for
 * CirclePercentageView, then passes the buQuanFangAn content and the wuXingCount list to two
 * adapters held as fields. For each content row, ContentAdapter builds strings that pair every
 * image url with its urlDesc entry. ImageAdapter splits those strings back apart to load the image
 * and set its caption, so the "&_sp_&" marker is the format both adapters must share.
 */
package com.velviria.almanac.fate.holder.mingGe

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.MingGeContent
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.bean.WuXingCount
import com.velviria.almanac.fate.databinding.FateHolderMinggeJieduBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.expansion.joinToText
import textutil.setContentText

class MingGeJieDuHolder : BaseItemHolder<MingGeData, FateHolderMinggeJieduBinding>() {

    /**
     * Kept as a field, so the same adapter instance is reattached to vRvXiContent on every bind of
     * this holder.
     */
    private val contentAdapter = ContentAdapter()

    private val wuXingAdapter = WuXingAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderMinggeJieduBinding {
        return FateHolderMinggeJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderMinggeJieduBinding>, item: MingGeData, viewBinding: FateHolderMinggeJieduBinding) {
        viewBinding.bean = item
        viewBinding.vTvBigTitle.text = item.mingPanJieDu?.title
        viewBinding.vTvXiTitle.text = item.mingPanJieDu?.xiYongShenPart?.title
        viewBinding.vTvXiShen.text = item.mingPanJieDu?.xiYongShenPart?.wuXing
        viewBinding.vTvXiContent.text = item.mingPanJieDu?.xiYongShenPart?.xiYonGShenDesc
        viewBinding.vTvXiMeanTitle.text = item.mingPanJieDu?.xiYongShenPart?.mingCiShiYi?.title
        // A null chain anywhere falls back to an empty string; the dec lines are joined one per
        // line.
        viewBinding.vTvXiMeanContent.setContentText(
            item.mingPanJieDu?.xiYongShenPart?.mingCiShiYi?.dec?.joinToText("\n") ?: ""
        )
        viewBinding.vTvXiPlanTitle.text = item.mingPanJieDu?.buQuanFangAn?.title
        viewBinding.vTvXiRemarks.text = item.mingPanJieDu?.buQuanFangAn?.remark
        viewBinding.vTvGanZhi.text = item.mingPanJieDu?.ganZhiGuanXi?.title
        viewBinding.vTvTGRelation.text = item.mingPanJieDu?.ganZhiGuanXi?.tianGanGuanXi
        viewBinding.vTvDZRelation.text = item.mingPanJieDu?.ganZhiGuanXi?.diZhiGuanXi
        viewBinding.vTvGanZhi.text = item.mingPanJieDu?.ganZhiGuanXi?.title
        viewBinding.vTvRelationDesc.text =
            item.mingPanJieDu?.ganZhiGuanXi?.desc?.joinLines("\n\n")
        val list = ArrayList<CirclePercentageView.CirclePercentageData>()
        (item.colorBaZiPan?.wuXingCount ?: ArrayList()).forEach {
            val percentData = CirclePercentageView.CirclePercentageData(
                (it.percent ?: "0.0").replace("%", "").toDouble(),
                Color.parseColor(it.color)
            )
            list.add(percentData)
        }
        // A maximum of 100.0 puts the chart on the same 0–100 scale as the parsed percent values.
        viewBinding.vCircleData.maxValue = 100.0
        viewBinding.vCircleData.setCirclePercentageData(list)
        contentAdapter.addItemIfEmpty(item.mingPanJieDu?.buQuanFangAn?.content?.toMutableList())
        viewBinding.vRvXiContent.adapter = contentAdapter

        // The same wuXingCount list drives both the chart above and this legend adapter.
        wuXingAdapter.addItemIfEmpty((item.colorBaZiPan?.wuXingCount ?: ArrayList()).toMutableList())
        viewBinding.vRvWuXingValue.adapter = wuXingAdapter


    }

    /**
     * Renders one buQuanFangAn content entry: a title, joined text lines and its images.
     */
    class ContentAdapter : BaseRvAdapter<MingGeContent>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            // Only the default layout is used.
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_mingge_jiedu

        override fun onDataUpdate(holder: Bra, position: Int, any: MingGeContent) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            holder.getTextView(R.id.vTvContent).text = any.content?.joinLines("\n")
            // The number of urls picks the layout, with a null list counting as zero. Exactly one
            // url shows the single cover image, two or more show the image box, and none hides
            // both.
            if ((any.url?.size ?: 0) == 1) {
                holder.getLinearLayout(R.id.vLlImageBox).visibility = View.GONE
                holder.getImageView(R.id.vImageCover).visibility = View.VISIBLE
                // The cover image is loaded only when mContext is non-null.
                mContext?.let {
                    Glide.with(it).load(any.url!![0]).into(holder.getImageView(R.id.vImageCover))
                }
            } else if ((any.url?.size ?: 0) > 1) {
                holder.getLinearLayout(R.id.vLlImageBox).visibility = View.VISIBLE
                holder.getImageView(R.id.vImageCover).visibility = View.GONE
            } else {
                holder.getLinearLayout(R.id.vLlImageBox).visibility = View.GONE
                holder.getImageView(R.id.vImageCover).visibility = View.GONE
            }

            // Each entry is "<image url>&_sp_&<description>"
            val list = ArrayList<String>()
            if (list.isEmpty()) {
                // Each url is joined with the urlDesc entry at the same index. Urls beyond the end
                // of urlDesc get "&_sp_& ", so there is always text after the marker. For example,
                // urls [a, b] with urlDesc [x] give "a&_sp_&x" and "b&_sp_& ", and a null desc
                // element gives "a&_sp_&".
                any.url?.forEachIndexed { index, value ->
                    list.add(value + if (index <= (any.urlDesc?.size ?: 0) - 1) "&_sp_&" + (any.urlDesc!![index]
                        ?: "") else "&_sp_& ")
                }
            }
            // The cast requires vRvImageList to already have a LinearLayoutManager. Its
            // orientation is set to horizontal on every bind.
            val linearLayoutManager = (holder.getView(R.id.vRvImageList) as RecyclerView).layoutManager as LinearLayoutManager
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            // A fresh ImageAdapter is created on each row bind, so a recycled row does not keep
            // the images of its previous entry.
            val adapter = ImageAdapter()
            adapter.addItemIfEmpty(list)
            (holder.getView(R.id.vRvImageList) as RecyclerView).adapter = adapter

        }
    }

    class ImageAdapter : BaseRvAdapter<String>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            // Only the default layout is used.
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_mingge_bujv

        override fun onDataUpdate(holder: Bra, position: Int, any: String) {
            // Part 0 before the marker is the image url, and part 1 after it is the caption, which
            // may be a single space.
            val image = any.split("&_sp_&")[0]
            val desc = any.split("&_sp_&")[1]
            // The image and the caption are both set only while mContext is non-null.
            mContext?.let {
                Glide.with(it).load(image).into(holder.getImageView(R.id.vImageMoreImgOne))
                holder.getTextView(R.id.vTvTitle).text = desc
            }
        }

    }

    class WuXingAdapter : BaseRvAdapter<WuXingCount>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            // Only the default layout is used.
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_business_wuxing_value

        override fun onDataUpdate(holder: Bra, position: Int, any: WuXingCount) {
            // Shows the value and the percent joined by a full-width colon. Through the string
            // template, a null field prints as "null".
            holder.getTextView(R.id.vTvContent).text = "${any.value}：${any.percent}"
            // A null img is passed on as an empty string.
            ImageLoadUtils.loadResourceInto(any.img ?: "", holder.getImageView(R.id.vImageWuXingValue))
        }

    }


}
