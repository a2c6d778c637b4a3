/*
 * Shows when the membership in an ElreVanVip expires and opens ElreVanVipActivity when the row is
 * tapped.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavan.elrevan.lib.system.bean.ElreVanVip
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatMillis

import app.almanac.adapter.ViewBindingAdapter2

import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderVipBinding

/**
 * 顶部到期时间
 */
class VipBinder : ViewBindingAdapter2<ElreVanVip, ElrevanBinderVipBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderVipBinding {
        return ElrevanBinderVipBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ElrevanBinderVipBinding, data: ElreVanVip, holder: RecyclerHolder) {
        // expired goes through formatMillis with a year, month, day, hour and minute pattern, and
        // the result fills the placeholder of elrevan_vip_time.
        binding.tvLimit.text =
            holder.context.getString(R.string.elrevan_vip_time, formatMillis(data.expired, "yyyy年MM月dd日HH時mm分"))
        // The handler captures this holder, so the activity is started from its context.
        binding.root.setOnClickListener { view -> onVipClick(holder, view) }
    }

    private fun onVipClick(holder: RecyclerHolder, @Suppress("UNUSED_PARAMETER") view: View) {
        ElreVanVipActivity.start(holder.context)
    }
}
