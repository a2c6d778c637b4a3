package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeGoogleAdItemBinding
import oms.mmc.repository.dto.model.AdBlockModel

/** The home's ad row (block flag `home_google_ad`): shown only when the block's flag says so (the home never shows it). */
class GoogleAdBinder(val activity: FragmentActivity) :
    BaseBindingItemBinder<AdBlockModel, ElrevanHomeGoogleAdItemBinding>() {

    override fun getLayoutId(): Int = R.layout.elrevan_home_google_ad_item

    override fun onBindViewHolder(binding: ElrevanHomeGoogleAdItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        holder.itemView.visibility = if (item.ext == true) View.VISIBLE else View.GONE
    }
}
