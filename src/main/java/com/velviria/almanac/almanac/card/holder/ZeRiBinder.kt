/*
 * Shows a card with a grid of date-selection categories, each identified by its string resource
 * id. `ZeriItem` supplies the id list, and `GridAdapter` turns each id into its label. The adapter
 * and all click handlers are wired once per holder in `onCreateViewHolder`; binding only hands the
 * item to the layout. A category tap opens a dedicated screen for the high category, or maps the
 * id to a type from `AlmanacDataUtil.getZeriType` and opens the date screen. The "more" link opens
 * the main flagged screen.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import analytics2.AnalyticsEvents
import app.festival.Scale
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriCategoryBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import app.remind2.AlmanacNavigator
import data.AlmanacDataUtil

class ZeRiBinder : ItemViewBinder<ZeRiBinder.ZeriItem, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: ZeriItem) {
        // The cast holds because `onCreateViewHolder` always builds holders from this binding
        // type.
        val bind = holder.binding as AlmanacItemCardZeriBinding
        bind.item = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardZeriBinding.inflate(inflater, parent, false)
        // A new adapter and a new set of handlers per holder; the item handler captures this
        // holder's binding and parent.
        val adapter = GridAdapter()
        binding.adapter = adapter
        binding.tvMore.setOnClick {
            onMoreClick(it)
        }
        adapter.setItemClick { item, position ->
            onItemClick(binding, parent, item, position)
        }
        return RecyclerHolder(binding)
    }

    // item is the string resource id of the tapped category
    private fun onItemClick(binding: AlmanacItemCardZeriBinding, parent: ViewGroup, item: Int, position: Int) {
        // The high category opens its own screen and returns here, so it gets no analytics event.
        if (item == R.string.almanac_card_zeri_high) {
            AlmanacNavigator.openZeriHigh(binding.root.context)
            return
        }
        // Each category id maps to a fixed `getZeriType` argument pair, for example jiehun gives
        // `getZeriType(1, 13)`; an unlisted id gives null.
        val zeriType = when (item)  {
            R.string.almanac_card_zeri_high -> AlmanacDataUtil.getZeriType(4, 14)
            R.string.almanac_card_zeri_touzi -> AlmanacDataUtil.getZeriType(4, 14)
            R.string.almanac_card_zeri_jiehun -> AlmanacDataUtil.getZeriType(1, 13)
            R.string.almanac_card_zeri_dinghun -> AlmanacDataUtil.getZeriType(1, 28)
            R.string.almanac_card_zeri_lifa -> AlmanacDataUtil.getZeriType(2, 42)
            R.string.almanac_card_zeri_caifu -> AlmanacDataUtil.getZeriType(4, 27)
            R.string.almanac_card_zeri_banjia -> AlmanacDataUtil.getZeriType(2, 49)
            R.string.almanac_card_zeri_qiuzhi -> AlmanacDataUtil.getZeriType(2, 55)
            R.string.almanac_card_zeri_kaizhang -> AlmanacDataUtil.getZeriType(4, 21)
            R.string.almanac_card_zeri_zhuangxiu -> AlmanacDataUtil.getZeriType(3, 47)
            R.string.almanac_card_zeri_qifu -> AlmanacDataUtil.getZeriType(5, 33)
            R.string.almanac_card_zeri_qianyue -> AlmanacDataUtil.getZeriType(4, 22)
            R.string.almanac_card_zeri_maifang -> AlmanacDataUtil.getZeriType(2, 48)
            R.string.almanac_card_zeri_jiuzhi -> AlmanacDataUtil.getZeriType(4, 40)
            R.string.almanac_card_zeri_chuyou -> AlmanacDataUtil.getZeriType(2, 6)
            R.string.almanac_card_zeri_maiyi -> AlmanacDataUtil.getZeriType(2, 5)
            R.string.almanac_card_zeri_maiche -> AlmanacDataUtil.getZeriType(2, 18)
            else -> null
        }
        // Runs only when a type was found: it opens the date screen and then logs an event whose
        // source is the resource id in decimal text.
        zeriType?.let {
            AlmanacNavigator.openZeriDate(parent.context, it)
            AnalyticsEvents.onEventWithSource(parent.context, "V543_huangli_zeri", item.toString())
        }
    }

    private fun onMoreClick(v: View) {
        // The "more" link ignores the tapped category and always opens the main flagged screen.
        AlmanacNavigator.openZeriMainFlagged(v.context)
    }


    class ZeriItem : Scale {

        /**
         * The default scale is 5. Kotlin runs the `items` initializer before this constructor body
         * even though it is declared below, so the sixteen adds land in a ready list in display
         * order.
         */
        constructor(value: Float = 5f) : super(value) {
            items.add(R.string.almanac_card_zeri_high)
            items.add(R.string.almanac_card_zeri_touzi)
            items.add(R.string.almanac_card_zeri_jiehun)
            items.add(R.string.almanac_card_zeri_dinghun)
            items.add(R.string.almanac_card_zeri_lifa)
            items.add(R.string.almanac_card_zeri_caifu)
            items.add(R.string.almanac_card_zeri_banjia)
            items.add(R.string.almanac_card_zeri_qiuzhi)
            items.add(R.string.almanac_card_zeri_kaizhang)
            items.add(R.string.almanac_card_zeri_zhuangxiu)
            items.add(R.string.almanac_card_zeri_qifu)
            items.add(R.string.almanac_card_zeri_qianyue)
            items.add(R.string.almanac_card_zeri_maifang)
            items.add(R.string.almanac_card_zeri_chuyou)
            items.add(R.string.almanac_card_zeri_maiyi)
            items.add(R.string.almanac_card_zeri_maiche)
        }

        /**
         * Each `ZeriItem` owns its own mutable list.
         */
        val items = mutableListOf<Int>()

    }


    /**
     * Grid cells are keyed by string resource id and show the string that id resolves to through
     * the holder.
     */
    class GridAdapter : BaseBindingAdapter<Int, AlmanacItemCardZeriCategoryBinding>() {

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardZeriCategoryBinding, item: Int) {
            binding.text = holder.getString(item)
        }

        /**
         * Inflates one category cell, using the parent's inflater.
         */
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardZeriCategoryBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

}
