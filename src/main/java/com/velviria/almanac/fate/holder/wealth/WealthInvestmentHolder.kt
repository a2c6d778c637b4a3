/*
 * Binds the wealth feng shui row: the WealthData goes to the data-bound layout, and the unsuitable
 * and suitable investment descriptions each feed a fresh ImageAdapter shown in its own
 * RecyclerView. ImageAdapter uses one layout and fills each cell with a name and an image.
 */
package com.velviria.almanac.fate.holder.wealth

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.bean.WealthDec
import com.velviria.almanac.fate.databinding.FateHolderWealthInvestmentBinding
import com.velviria.almanac.util.ImageLoadUtils
import java.util.HashMap

/**
 * 生财风水
 */
class WealthInvestmentHolder : BaseItemHolder<WealthData, FateHolderWealthInvestmentBinding>() {

    class ImageAdapter : BaseRvAdapter<WealthDec>() {
        /**
         * No extra view types are mapped, so every cell uses the default layout.
         */
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_img
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: WealthDec) {
            holder.getTextView(R.id.vTvImageName).text = any.name
            // A null img is passed on as an empty string.
            ImageLoadUtils.loadResourceInto(any.img?:"", holder.getImageView(R.id.vImageCover))
        }
    }



    override fun createBinding(parent: ViewGroup): FateHolderWealthInvestmentBinding =
        FateHolderWealthInvestmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderWealthInvestmentBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthInvestmentBinding
    ) {
        viewBinding.bean = item
        // Missing lists fall back to empty. toMutableList gives the adapter its own copy rather
        // than the bean's list.
        // Each bind gets its own adapter pair, so each row shows its own data.
        val badAdapter = ImageAdapter()
        val goodAdapter = ImageAdapter()
        // buJianYiFangShi feeds badAdapter and shiHeFangShi feeds goodAdapter; swapping them would
        // put each list in the other RecyclerView.
        badAdapter.addItemIfEmpty((item.liCaiFangShi?.buJianYiFangShi?.dec?: mutableListOf()).toMutableList())
        goodAdapter.addItemIfEmpty((item.liCaiFangShi?.shiHeFangShi?.dec?: mutableListOf()).toMutableList())
        
        viewBinding.vRvBadImg.adapter = badAdapter
        viewBinding.vRvGoodImg.adapter = goodAdapter
    }
}
