/*
 * Binds a tip item to a single text view. Where the tip appears in the feed depends only on the
 * sort weight it passes to Scale.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.festival.Scale
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.databinding.AlcCardTipBinding
import com.velviria.almanac.base.adapter.RecyclerHolder

/** A line of advice in the almanac feed, placed by its weight among the cards. */
class TipBinder : ItemViewBinder<TipBinder.TipItem, RecyclerHolder>() {

    /**
     * The tip may be null, and its weight sets where the line appears among the other cards.
     */
    class TipItem(val tip: CharSequence?, sort: Float) : Scale(sort)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
        RecyclerHolder(AlcCardTipBinding.inflate(inflater, parent, false))

    /**
     * A null tip leaves the text view empty.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: TipItem) {
        (holder.binding as AlcCardTipBinding).tvTip.text = item.tip
    }
}
