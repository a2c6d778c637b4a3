/*
 * Row binder for the sheng-ke section. createBinding inflates AlcWuxingBinderShengKeBinding
 * without attaching it to the parent, and each item is a ShengKeItem.
 */
package com.velviria.almanac.dress.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderShengKeBinding
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * 五行生克
 **/
class WuXingShengKeBinder : ViewBindingAdapter2<WuXingShengKeBinder.ShengKeItem, AlcWuxingBinderShengKeBinding>() {


    /**
     * Item type for this binder; name defaults to null, so ShengKeItem() can be built without
     * arguments.
     */
    data class ShengKeItem(val name :String? =null)


    override fun bindView(
        binding: AlcWuxingBinderShengKeBinding,
        data: ShengKeItem,
        holder: RecyclerHolder
    ) {

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = AlcWuxingBinderShengKeBinding.inflate(inflater, parent, false)
}
