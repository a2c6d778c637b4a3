/*
 * Binds one block of the home's multi-type list to its card. The binder inflates the card's
 * binding, then fills it from the bean that the block carries in its ext field. A block whose ext
 * is not that bean leaves the card unchanged.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.elrevan.navigation.ElreVanNavigator
import com.talvavan.elrevan.lib.system.bean.ElreVanTopYunShiBean
import com.velviria.almanac.base.ext.click
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeUserMessageItemBinding
import oms.mmc.repository.dto.model.AdBlockModel

/** The home's top card (block flag `home_user_message`): the current person's picture, name and day's luck; a tap opens the day's reading. */
class UserMessageBinder(val activity: FragmentActivity) :
    BaseBindingItemBinder<AdBlockModel, ElrevanHomeUserMessageItemBinding>() {

    /**
     * Inflated with attachToParent false, because the list's view holder places the view itself.
     */
    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanHomeUserMessageItemBinding =
        ElrevanHomeUserMessageItemBinding.inflate(inflater, parent, false)

    override fun onBindViewHolder(binding: ElrevanHomeUserMessageItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        // ext is untyped. A missing value or another type returns before any view is touched, so a
        // recycled card keeps the values of its earlier bind.
        val model = item.ext as? ElreVanTopYunShiBean ?: return
        binding?.apply {
            ivUserAvatar.setImageResource(model.picId)
            tvMingGong.text = model.mingGongMsg
            tvYunShi.text = model.yunShiPercentage
            // GONE rather than INVISIBLE, so the paid badge takes no room for an unpaid person.
            tvPaid.visibility = if (model.isPay) View.VISIBLE else View.GONE
            // Each bind sets the tap anew, with the binder's activity as the navigator's context.
            root.click { ElreVanNavigator.navigate(activity, "daily", true) }
        }
    }
}
