/*
 * Shows the Mazu lot card in the almanac feed's multi-type list. The view holder is built once
 * with a tap that opens the lots module. On each bind the card asks GarraTixHelper for today's lot
 * and shows either its number or a prompt to draw one.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.festival.Scale
import app.nav.ModuleNavigator
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcCardMazuBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.expansion.setOnClick
import garratix.GarraTixHelper

/**
 * The Mazu lot card of the almanac feed: today's lot of Mazu's sixty, drawn once a day by
 * GarraTixHelper, and a tap that opens the lots.
 */
class MaZuQianBinder : ItemViewBinder<MaZuQianBinder.Item, RecyclerHolder>() {

    /**
     * The item carries only its sort weight, passed on to Scale, because the card reads the lot
     * when it binds rather than from the item.
     */
    class Item(sort: Float) : Scale(sort)

    /**
     * The click listener is set once, when the holder is made, because it opens the same module
     * with the view's own context whatever the item is.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcCardMazuBinding.inflate(inflater, parent, false)
        binding.root.setOnClick { ModuleNavigator.openModule(it.context, Module.GarraTix) }
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        val binding = holder.binding as AlcCardMazuBinding
        // A lot above 0 is formatted into almanac_mazu_lot, so lot 17 shows with 17. A value of 0
        // or below shows almanac_mazu_draw instead.
        val lot = GarraTixHelper.getMazuLot(holder.context)
        binding.tvLot.text = if (lot > 0) holder.context.getString(R.string.almanac_mazu_lot, lot)
        else holder.context.getString(R.string.almanac_mazu_draw)
    }
}
