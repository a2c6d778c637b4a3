/*
 * Fills the dress card with a favoured and an unfavoured element taken from a WuXingResp.
 * createBinding gives each holder two WuXingColorAdapter lists and a "more" click. bindView reads
 * the dec list, treating its first entry as favoured and its last as unfavoured, labels and tints
 * both, and pushes up to three colours of each into the lists. Every click target here opens the
 * home service's search. When the response or the dec list is null or empty, bindView changes
 * nothing, so the holder keeps whatever it showed before.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import app.festival.Scale
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderColorItemBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardWuxingBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.dress.bean.WuXingColor
import com.velviria.almanac.dress.bean.WuXingDec
import com.velviria.almanac.dress.bean.WuXingResp
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import service.ServiceLocator
import app.util3.DensityUtils
import app.wuxing.WuXingColors

/**
 * 功能描述：吉服
 */
class WuXingDressBinder:ViewBindingAdapter2<WuXingDressBinder.WuXingItem,AlmanacItemCardWuxingBinding>() {

    override fun bindView(
        binding: AlmanacItemCardWuxingBinding,
        data: WuXingItem,
        holder: RecyclerHolder
    ) {
        val responseBody: WuXingResp? = data.getResp()
        val dec: List<WuXingDec>? = responseBody?.data?.wuXingClothing?.dec
        // With a single entry, dec[0] and dec[size - 1] are the same, so both sides show one
        // element. With five entries, the sides use dec[0] and dec[4].
        if(dec!=null&&dec.isNotEmpty()) {
            // wuXingId is used directly as an index into this name array and for the colour
            // lookup, so it must fall within the array's range.
            val mBgColors = holder.context.resources.getStringArray(R.array.alc_wuxing_names)
            val fortune: WuXingDec = dec[0]
            val badLuck: WuXingDec = dec[dec.size - 1]
            binding.tvJi.text = mBgColors[fortune.wuXingId]
            binding.tvJi.backgroundTintList = ColorStateList.valueOf(
                WuXingColors.getColorByIndex(fortune.wuXingId)
            )
            binding.tvBad.text = mBgColors[badLuck.wuXingId]
            binding.tvBad.backgroundTintList = ColorStateList.valueOf(
                WuXingColors.getColorByIndex(badLuck.wuXingId)
            )
            // Only the first three colours per element are shown (fewer when fewer are saved).
            val leftList = WuXingColors.getColorList(fortune.wuXingId).take(3)
            val rightList = WuXingColors.getColorList(badLuck.wuXingId).take(3)
            (binding.rvListLeft.adapter as WuXingColorAdapter?)?.resetNotify(leftList!!)
            (binding.rvListRight.adapter as WuXingColorAdapter?)?.resetNotify(rightList!!)
            // The root click is set on bind, but only when dec is non-empty; tvMore's click is set
            // once in createBinding.
            binding.root.setOnClick {
                ServiceLocator.getInstance().getHomeService()?.openSearch(holder.context)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacItemCardWuxingBinding {
        val binding = AlmanacItemCardWuxingBinding.inflate(inflater, parent, false)
        // Each holder gets its own two adapters at inflation. bindView later casts and reuses
        // them, and the nullable cast skips a list that has no adapter.
        binding.rvListLeft.adapter = WuXingColorAdapter()
        binding.rvListRight.adapter = WuXingColorAdapter()
        binding.tvMore.setOnClick {
            ServiceLocator.getInstance().getHomeService()?.openSearch(parent.context)
        }
        return binding
    }

    /**
     * Declared inner, though nothing in it reads binder state.
     */
    inner class WuXingColorAdapter : BaseBindingAdapter<WuXingColor, AlcWuxingBinderColorItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcWuxingBinderColorItemBinding.inflate(parent.layoutInflater,parent,false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWuxingBinderColorItemBinding,
            data: WuXingColor
        ) {
            binding.tvName.text = data.dec
            // The 12dp text and the 32dp square swatch are reapplied on every bind, overriding
            // whatever the item layout declares.
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.vColor.setColor(data.color)

            val lp = binding.vColor.layoutParams
            lp.width = DensityUtils.dp2px(32)
            lp.height = DensityUtils.dp2px(32)
            binding.vColor.setLayoutParams(lp)

            binding.root.setOnClick {
                ServiceLocator.getInstance().getHomeService()?.openSearch(holder.context)
            }
        }
    }



    /**
     * Data class whose response can be swapped through setResp. Its sort weight defaults to 5, and
     * toString labels the response as list.
     */
    data class WuXingItem(private var resp: WuXingResp? = null,private val itemSort: Float = 5F): Scale(itemSort) {
        fun getResp(): WuXingResp? {
            return resp
        }

        fun setResp(resp: WuXingResp?) {
            this.resp = resp
        }

        override fun toString(): String {
            return "Item(list=$resp, itemSort=$itemSort)"
        }

    }


}
