/*
 * Lists compasses with thumbnail and title, and dims and locks those that are not unlocked. A
 * compass counts as unlocked when VipManager.hasFengshuiAccess() is true or its tag is
 * zhinanzhenpan or putongluopan. Taps report the compass and its unlock flag through onSelect.
 * Resetting the list also reports a starting compass, so onSelect runs without a tap.
 */
package com.velviria.almanac.almanac.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.almanac.databinding.AlcItemLuopanBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import image.loadImage
import account.VipManager

/**
 * @Desc 罗盘
 */
open class LuoPanAdapter(private val onSelect: (Compass, Boolean) -> Unit) :
    BaseRecyclerAdapter<Compass>() {

    override fun resetNotify(list: List<Compass>?) {
        resetNotify(list, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val binding = AlcItemLuopanBinding.inflate(parent.getLayoutInflater(), parent, false)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: Compass) {
        var unlock = VipManager.hasFengshuiAccess()
        val binding = holder.binding as AlcItemLuopanBinding

        // The basic compasses are always available
        if (bean.tag == "zhinanzhenpan" || bean.tag == "putongluopan") {
            unlock = true
        }

        // A filter of 0 clears the tint left on a recycled view by a locked row.
        binding.ivLuoPan.setColorFilter(if (unlock) 0 else Color.parseColor("#99000000"))
        binding.ivLock.visibility = if (unlock) View.GONE else View.VISIBLE

        binding.ivLuoPan.loadImage(bean.thumbnail)

        binding.tvName.text = bean.title
        holder.itemView.setOnClick {
            onSelect.invoke(bean, unlock)
        }
    }

    /**
     * Reports list[0] unless selected is non-empty and matches a tag, so an unmatched value falls
     * back to the first item. A null or empty list stops after the base reset and does not call
     * onSelect.
     */
    fun resetNotify(list: List<Compass>?, selected: String?) {
        super.resetNotify(list)
        if (list.isNullOrEmpty()) {
            return
        }
        var compass = list[0]

        if (selected?.isNotEmpty() == true) {
            for (item in list) {
                if (item.tag == selected) {
                    compass = item
                    break
                }
            }
        }
        val hasLock = VipManager.hasFengshuiAccess()
        val unlock = compass.tag == "zhinanzhenpan" || compass.tag == "putongluopan" || hasLock
        onSelect.invoke(compass, unlock)
    }
}
