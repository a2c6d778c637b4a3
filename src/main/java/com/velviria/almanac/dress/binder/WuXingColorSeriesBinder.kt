/*
 * Row binder for the color-series section. createBinding inflates
 * AlcWuxingBinderColorSeriesBinding without attaching it to the parent, and each item is a
 * ColorSeriesItem.
 */
package com.velviria.almanac.dress.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.almanac.databinding.AlcWuxingBinderColorSeriesBinding
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * 五行色系
 **/
class WuXingColorSeriesBinder : ViewBindingAdapter2<WuXingColorSeriesBinder.ColorSeriesItem, AlcWuxingBinderColorSeriesBinding>() {

    /**
     * Item type for this binder; name defaults to null, so ColorSeriesItem() can be built without
     * arguments.
     */
    data class ColorSeriesItem(val name :String? =null)

    override fun bindView(
        binding: AlcWuxingBinderColorSeriesBinding,
        data: ColorSeriesItem,
            holder: RecyclerHolder
    ) {

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = AlcWuxingBinderColorSeriesBinding.inflate(inflater, parent, false)
}
