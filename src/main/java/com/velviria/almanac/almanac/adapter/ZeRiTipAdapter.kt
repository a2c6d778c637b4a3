/*
 * Lists Note tips with every "风水" removed from the title. The content is filled only for VIP
 * users. Otherwise the lock overlay stays visible, and its tvVip button opens the VIP purchase
 * flow through ServiceLocator.
 */
package com.velviria.almanac.almanac.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velviria.almanac.almanac.bean.Note
import com.velviria.almanac.almanac.databinding.AlcItemZeriTipBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import account.VipManager
import service.ServiceLocator

class ZeRiTipAdapter : BaseBindingAdapter<Note, AlcItemZeriTipBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
        AlcItemZeriTipBinding.inflate(parent.getLayoutInflater(), parent, false)

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcItemZeriTipBinding,
        data: Note
    ) {
        binding.tvTitle.text = data.title?.replace("风水", "")
        // VIP status is read at bind time, so a row reflects a change only when it is bound again.
        if (VipManager.isVip()) {
            binding.tvContent.text = data.content?.localizeChineseText()
            binding.clLock.isVisible = false
        } else {
            binding.clLock.isVisible = true
        }

        // The purchase listener is attached whether or not the user is VIP.
        binding.tvVip.setOnClick {
            ServiceLocator.getInstance().getAlmanacService().openPurchaseVip(holder.context)
        }
    }
}
