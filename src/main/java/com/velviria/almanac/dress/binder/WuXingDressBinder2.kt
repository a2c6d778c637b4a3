/*
 * Row binder for the dress section. createBinding inflates AlcWuxingBinderDressBinding without
 * attaching it to the parent, and each item is a DressItem.
 */
package com.velviria.almanac.dress.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderDressBinding
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * 五行穿衣
 **/
class WuXingDressBinder2 : ViewBindingAdapter2<WuXingDressBinder2.DressItem, AlcWuxingBinderDressBinding>() {


    /**
     * Item type for this binder; name defaults to null, so DressItem() can be built without
     * arguments.
     */
    data class DressItem(val name :String? =null)


    override fun bindView(
        binding: AlcWuxingBinderDressBinding,
        data: DressItem,
        holder: RecyclerHolder
    ) {


    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = AlcWuxingBinderDressBinding.inflate(inflater, parent, false)
}
