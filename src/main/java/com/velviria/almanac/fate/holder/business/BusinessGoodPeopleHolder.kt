/*
 * Fills two image lists from item.shiYeGuiRen: guiRen images go to vRvImageList and xiaoRen images
 * to vRvImageListBadGuy. Both lists use the same ImageContentAdapter class, but each has its own
 * field instance, so the two lists never share data. Each side falls back to an empty list when
 * its chain has a null link.
 */
package com.velviria.almanac.fate.holder.business

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessImg
import com.velviria.almanac.fate.databinding.FateHolderBusinessGoodPeopleBinding
import com.velviria.almanac.util.ImageLoadUtils

/**
 * 事业贵人，事业小人
 */
class BusinessGoodPeopleHolder : BaseItemHolder<BusinessData, FateHolderBusinessGoodPeopleBinding>() {

    private val guiRenImageAdapter = ImageContentAdapter()
    private val xiaoRenImageAdapter = ImageContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderBusinessGoodPeopleBinding {
        return FateHolderBusinessGoodPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessGoodPeopleBinding>, item: BusinessData, viewBinding: FateHolderBusinessGoodPeopleBinding) {
        viewBinding.bean = item

        // Each adapter gets its own copied list and is reattached on every bind.
        guiRenImageAdapter.addItemIfEmpty((item.shiYeGuiRen?.guiRen?.img ?: ArrayList()).toMutableList())
        xiaoRenImageAdapter.addItemIfEmpty((item.shiYeGuiRen?.xiaoRen?.img ?: ArrayList()).toMutableList())
        viewBinding.vRvImageList.adapter = guiRenImageAdapter
        viewBinding.vRvImageListBadGuy.adapter = xiaoRenImageAdapter
    }

    class ImageContentAdapter : BaseRvAdapter<BusinessImg>() {

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_img
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: BusinessImg) {
            holder.getTextView(R.id.vTvImageName).text = any.title
            // The dec field holds the image name passed to loadResourceInto, with an empty string
            // when it is null.
            ImageLoadUtils.loadResourceInto(any.dec ?: "", holder.getImageView(R.id.vImageCover))
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }
    }
}
