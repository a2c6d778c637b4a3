/*
 * Renders a block of person readings: bindView pushes the DaShiItems list into a nested
 * RecyclerView whose adapter is installed by createBinding, and shows a header image only when
 * RemoteConfig supplies a non-blank URL. Each nested row writes its title, a three-line star
 * summary, the joined features and a proposal, then shows or hides sections depending on whether
 * the "master" service access check passes. createBinding must have run for a binding before
 * bindView, because bindView relies on the adapter it set.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinWith
import com.velviria.almanac.util.RemoteConfig
import app.permission.ServiceAccess
import image.loadImage
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanAdapterDashiItemBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderDashiBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDaShiZengYanBean

class ElreVanDaShiBinder :
    ViewBindingAdapter2<ElreVanDaShiBinder.DaShiItems, ElrevanBinderDashiBinding>() {

    class DaShiItems(val items: List<ElreVanDaShiZengYanBean.PersonInfo>)

    override fun bindView(
        binding: ElrevanBinderDashiBinding,
        data: DaShiItems,
        holder: RecyclerHolder
    ) {
        /**
         * The cast holds only because createBinding put a DaShiItemAdapter on rvContent; each
         * inflated binding keeps one adapter, which is refilled on every bind.
         */
        val adapter = binding.rvContent.adapter as DaShiItemAdapter
        adapter.resetNotify(data.items)
        val imgUrl = RemoteConfig.getDaShiImageUrl()
        binding.ivDaShi.isVisible = !imgUrl.isNullOrBlank()
        binding.ivDaShi.loadImage(imgUrl)
    }

    inner class DaShiItemAdapter :
        BaseBindingAdapter<ElreVanDaShiZengYanBean.PersonInfo, ElrevanAdapterDashiItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ElrevanAdapterDashiItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ElrevanAdapterDashiItemBinding,
            data: ElreVanDaShiZengYanBean.PersonInfo
        ) {
            binding.tvTitle.text = data.title
            // Builds three lines: main_star through one format string, fu_zhu_star through a
            // second format string, then zhong_he_fen appended as it is.
            binding.tvJiXiong.text = StringBuilder().apply {
                append(holder.context.getString(R.string.elrevan_plug_dashi_zhuxing, data.main_star))
                append("\n")
                append(
                    holder.context.getString(
                        R.string.elrevan_plug_dashi_fuxing,
                        data.fu_zhu_star
                    )
                )
                append("\n")
                append(data.zhong_he_fen)
            }.toString()
            // Features become one entry per line; a null feature list sets the text to null, which
            // leaves the view empty.
            binding.tvMingSpecial.text = data.feature?.joinWith("\n")
            binding.tvSuggest.text = data.proposal

            // Checked on each row bind: with access the three detail sections show and the unlock
            // section hides, and without access only the unlock section shows.
            val isVip = ServiceAccess.hasServiceAccess("master")
            binding.llMingSpecial.isVisible = isVip
            binding.llJiXiong.isVisible = isVip
            // The suggestion section also needs a non-blank proposal, so a proposal made only of
            // spaces stays hidden even with access.
            binding.llSuggest.isVisible = isVip && !data.proposal.isNullOrBlank()
            binding.llUnlock.isVisible = !isVip
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ElrevanBinderDashiBinding {
        return ElrevanBinderDashiBinding.inflate(inflater, parent, false).apply {
            rvContent.adapter = DaShiItemAdapter()
            // The 10dp spacing decoration is added once, at inflation, because adding it in
            // bindView would stack another decoration on every bind.
            rvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
        }
    }
}
