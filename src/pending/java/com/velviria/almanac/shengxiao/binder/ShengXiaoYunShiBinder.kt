/*
 * Binds one card from a ShengXiaoYunShi.Info and an optional AdBlockModel: a titled header with a
 * tag, star ratings and a score, then two nested lists. The first YunShi entry goes to a plain
 * description list. The remaining entries are wrapped as one YunShiGroup and placed between up to
 * two ad items in a multi-type list. createBinding installs both nested adapters, and bind only
 * looks them up, so bind does nothing to a list whose adapter was never set. Ad items render as
 * resized images, and the group renders through its own nested adapter.
 */
package com.velviria.almanac.shengxiao.binder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.ext.formatRes
import com.velviria.almanac.expansion.getArray
import com.velviria.almanac.expansion.joinLines
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnSafeClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemActYunshiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemResourceSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSubBinderBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYsBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiDescBinding
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * pageConfig is used only when createBlockAdapter builds the nested multi-type adapter.
 */
class ShengXiaoYunShiBinder(
    private val pageConfig: BCPageConfig
) : BaseBinder<ShengXiaoYunShiBinder.YunShiItem, ShengxiaoItemActYunshiBinding>() {

    /**
     * position indexes the shengxiao_animals array. info and adBlock may be null, in which case
     * bind shows zero ratings and no ads.
     */
    class YunShiItem(
        val position: Int,
        val info: ShengXiaoYunShi.Info?,
        val adBlock: AdBlockModel?
    )

    override fun bind(binding: ShengxiaoItemActYunshiBinding, data: YunShiItem, holder: RecyclerHolder) {
        val info = data.info

        val shengXiaoList = R.array.shengxiao_animals.getArray()
        /**
         * data.position must be a valid index into the array, or this lookup fails.
         */
        val shengXiao = shengXiaoList[data.position]

        /**
         * The tips view is hidden when the tag is null or blank, so the quoted text set below is
         * only seen for a non-blank tag.
         */
        binding.tvTips.isVisible = !info?.tag.isNullOrBlank()
        val title = SpannableStringBuilder(R.string.shengxiao_yuncheng.formatRes(shengXiao))
        /**
         * Colours only the first character of the formatted title.
         */
        title.setSpan(ForegroundColorSpan(Color.parseColor("#A84400")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTitle.text = title
        binding.tvTips.text = "\"" + info?.tag + "\""

        // 总分
        binding.starTotal.setMark(0.5f * (info?.generalStar ?: 0))
        /**
         * Star counts are halved before setMark, so a count of 7 gives 3.5. A null info or star
         * count gives 0, the same as on the line above.
         */
        binding.starHealth.setMark(0.5f * (info?.healthStar ?: 0))
        binding.starLove.setMark(0.5f * (info?.emotionStar ?: 0))
        binding.starWork.setMark(0.5f * (info?.careerStar ?: 0))
        binding.starMoney.setMark(0.5f * (info?.wealthStar ?: 0))
        /**
         * Shows "0" when info or its score is null.
         */
        binding.tvProgress.text = "${info?.generalScore ?: 0}"

        val firstYunShiList = mutableListOf<ShengXiaoYunShi.YunShi>()
        val subYunShiList = arrayListOf<ShengXiaoYunShi.YunShi>()
        /**
         * Entry 0 goes to the top list and the rest go to the sub list, so three entries give one
         * on top and two below. A null list leaves both empty, which clears the top list.
         */
        info?.yunShi?.forEachIndexed { index, yunShi ->
            if (index == 0) {
                firstYunShiList.add(yunShi)
            } else {
                subYunShiList.add(yunShi)
            }
        }
        (binding.rvYunShi.adapter as YunShiDescAdapter?)?.resetNotify(firstYunShiList)

        /**
         * With no sub entries, only the first ad, if any, is shown. An empty result clears the
         * nested list.
         */
        if (subYunShiList.isEmpty()) {
            val resultList = mutableListOf<AdContentModel>()
            if (!data.adBlock?.adList.isNullOrEmpty()) {
                data.adBlock?.adList?.firstOrNull()?.let {
                    resultList.add(it)
                }
            }
            (binding.rvSubYunShi.adapter as BaseMultiTypeAdapter?)?.resetNotify(resultList)
        } else {
            // The order is first ad, then group, then second ad, so with three ads the list is
            // [ad0, group, ad1] and the third ad is never shown.
            val resultList = mutableListOf<Any>()
            if (!data.adBlock?.adList.isNullOrEmpty()) {
                data.adBlock?.adList?.firstOrNull()?.let {
                    resultList.add(it)
                }
            }
            // All sub entries travel as a single item, which SubListBinder renders.
            resultList.add(SubListBinder.YunShiGroup(subYunShiList))
            // 最多添加2条
            if ((data.adBlock?.adList?.size ?: 0) > 1) {
                data.adBlock?.adList?.getOrNull(1)?.let {
                    resultList.add(it)
                }
            }

            (binding.rvSubYunShi.adapter as BaseMultiTypeAdapter?)?.resetNotify(resultList)
        }
    }

    /**
     * Nested adapters are created once per inflated view and reused by every later bind on that
     * view.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemActYunshiBinding {
        val binding = ShengxiaoItemActYunshiBinding.inflate(inflater, parent, false)
        binding.apply {
            rvYunShi.adapter = YunShiDescAdapter()
            rvSubYunShi.adapter =
                (parent.context as FragmentActivity).createBlockAdapter(BaseMultiTypeAdapter(), pageConfig).apply {
                    register(AdContentModel::class.java, SubImageBinder())
                    register(SubListBinder.YunShiGroup::class.java, SubListBinder())
                }
        }
        return binding
    }

    /**
     * Each row shows an entry's title and its dec lines joined by newlines.
     */
    private inner class YunShiDescAdapter : BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoItemYunshiDescBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYunshiDescBinding,
            data: ShengXiaoYunShi.YunShi
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinLines("\n")
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ShengxiaoItemYunshiDescBinding =
            ShengxiaoItemYunshiDescBinding.inflate(parent.layoutInflater, parent, false)
    }

    /**
     * Each ad item is drawn as an image whose aspect ratio comes from the ad's own size.
     */
    class SubImageBinder : BaseBinder<AdContentModel, ShengxiaoItemResourceSubBinding>() {
        override fun bind(binding: ShengxiaoItemResourceSubBinding, data: AdContentModel, holder: RecyclerHolder) {

            // 更改比例
            ConstraintSet().also {
                // Cloning the layout's current constraints before setting the ratio keeps every
                // other constraint. For example, width 750 and height 300 give the ratio
                // "750:300", which applyTo then writes back.
                it.clone(binding.rootConstraint)
                it.setDimensionRatio(binding.ivIcon.id, "${data.width}:${data.height}")
            }.applyTo(binding.rootConstraint)

            binding.ivIcon.setClearsAfterDetached(false)
            binding.ivIcon.loadImage(data.img)
            binding.root.setOnSafeClick {
                //  进行图片点击
                action.Option(false).show(holder.context, data.contentType, data.content)
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemResourceSubBinding =
            ShengxiaoItemResourceSubBinding.inflate(inflater, parent, false)
    }

    /**
     * Each YunShiGroup item holds its own nested list. Its YunShiAdapter is set in createBinding
     * and refilled on every bind.
     */
    class SubListBinder : BaseBinder<SubListBinder.YunShiGroup, ShengxiaoItemSubBinderBinding>() {

        class YunShiGroup(
            val yunShiList: List<ShengXiaoYunShi.YunShi>
        )

        override fun bind(binding: ShengxiaoItemSubBinderBinding, data: YunShiGroup, holder: RecyclerHolder) {
            (binding.rvList.adapter as YunShiAdapter?)?.resetNotify(data.yunShiList)
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemSubBinderBinding =
            ShengxiaoItemSubBinderBinding.inflate(inflater, parent, false).apply {
                rvList.adapter = YunShiAdapter()
            }
    }

    private class YunShiAdapter : BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoItemYsBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder, binding: ShengxiaoItemYsBinding, data: ShengXiaoYunShi.YunShi
        ) {
            val title = SpannableStringBuilder(data.title)
            // Only the first three characters are coloured, or the whole title when it is shorter.
            if (title.isNotEmpty()) {
                title.setSpan(ForegroundColorSpan(Color.parseColor("#A84400")), 0, minOf(3, title.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvTitle.text = title
            binding.tvDesc.text = data.dec.joinLines("\n")
            // Forces left and right padding to 0 while keeping the layout's top and bottom
            // padding.
            binding.root.setPadding(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ShengxiaoItemYsBinding =
            ShengxiaoItemYsBinding.inflate(parent.layoutInflater, parent, false)
    }
}
