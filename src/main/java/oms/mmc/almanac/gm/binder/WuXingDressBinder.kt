/*
 * Shows a wuXing dress row built from a WuXingResp. The first entry of its dec list is labelled as
 * the good element (tvJi) and the last as the bad one (tvBad), each with a tinted name and three
 * sample colours in a nested list. createBinding installs one WuXingColorAdapter per side and the
 * tvMore handler; bindView fills them from WuXingDressItem. Each click target in the row opens
 * search through the navigator.
 */
package oms.mmc.almanac.gm.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderColorItemBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.dress.bean.WuXingColor
import com.velviria.almanac.dress.bean.WuXingResp
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.R
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderWuxingBinding
import service.ServiceLocator
import app.util3.DensityUtils
import app.wuxing.WuXingColors

class WuXingDressBinder : ViewBindingAdapter2<WuXingDressBinder.WuXingDressItem, AlcCnBinderWuxingBinding>() {

    override fun bindView(binding: AlcCnBinderWuxingBinding, data: WuXingDressItem, holder: RecyclerHolder) {
        val wXResp = data.resp
        val wuXingClothing = wXResp?.data?.wuXingClothing
        val list = wuXingClothing?.dec
        // A null response or an empty dec list returns before any view is changed, and no root
        // click handler is attached in that case.
        if (list.isNullOrEmpty()) {
            return
        }
        val stringArray = holder.context.resources.getStringArray(R.array.alc_wuxing_names)
        // dec is read as ordered from best to worst, and with a single entry both best and bad
        // refer to the same element.
        val best = list[0]
        val bad = list[list.size - 1]
        // wuXingId indexes both alc_wuxing_names and WuXingColors, so it must fall within the
        // string array's bounds.
        binding.tvJi.text = stringArray[best.wuXingId]
        binding.tvJi.backgroundTintList = ColorStateList.valueOf(WuXingColors.getColorByIndex(best.wuXingId))
        binding.tvBad.text = stringArray[bad.wuXingId]
        binding.tvBad.backgroundTintList = ColorStateList.valueOf(WuXingColors.getColorByIndex(bad.wuXingId))
        // Only the first three colours of each element are shown, so subList(0, 3) needs each
        // colour list to hold at least three entries.
        val listLeft = WuXingColors.getColorList(best.wuXingId).subList(0, 3)
        val listRight = WuXingColors.getColorList(bad.wuXingId).subList(0, 3)
        // 设置数据
        binding.rvListLeft.adapter.let {
            // The nullable cast skips the refresh if no WuXingColorAdapter is installed; the right
            // list below follows the same pattern.
            it as WuXingColorAdapter?
            it?.resetNotify(listLeft)
        }

        binding.rvListRight.adapter.let {
            it as WuXingColorAdapter?
            it?.resetNotify(listRight)
        }
        // The root handler is set only after the empty check passes, while the tvMore handler was
        // already set once in createBinding.
        setOnClick(binding.root) {
            ServiceLocator.getInstance().navigator()?.openSearch(holder.context)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCnBinderWuxingBinding {
        val binding = AlcCnBinderWuxingBinding.inflate(inflater, parent, false)
        binding.rvListLeft.adapter = WuXingColorAdapter()
        binding.rvListRight.adapter = WuXingColorAdapter()
        setOnClick(binding.tvMore) {
            // No holder exists yet at creation time, so parent.context, captured here, is used for
            // navigation.
            ServiceLocator.getInstance().navigator()?.openSearch(parent.context)
        }
        return binding
    }

    /**
     * resp is mutable with a null default, and toString prints it under the label list.
     */
    data class WuXingDressItem(
        var resp: WuXingResp? = null
    ) {
        override fun toString(): String {
            return "Item(list=$resp)"
        }
    }

    /**
     * Declared inner, so each instance keeps a reference to its WuXingDressBinder; it binds one
     * colour cell per WuXingColor.
     */
    inner class WuXingColorAdapter : BaseBindingAdapter<WuXingColor, AlcWuxingBinderColorItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcWuxingBinderColorItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlcWuxingBinderColorItemBinding, data: WuXingColor) {
            binding.tvName.text = data.dec
            // The text size is forced to 12sp on every bind, whatever the item layout declares.
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            binding.vColor.setColor(data.color)
            // The existing params are mutated and reassigned so that the view relayouts at 32dp
            // square, converted to pixels by DensityUtils.
            binding.vColor.layoutParams = binding.vColor.layoutParams.apply {
                width = DensityUtils.dp2px(32)
                height = DensityUtils.dp2px(32)
            }

            // Like the row itself, each colour cell opens search.
            setOnClick(binding.root) {
                ServiceLocator.getInstance().navigator()?.openSearch(holder.context)
            }
        }
    }
}
