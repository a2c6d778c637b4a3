/*
 * Shows the props the user already owns in the nested vRvUser list inside a single row. bindItem
 * hides that list when there is nothing to show. It reuses the BuddhaPropShopUserAdapter already
 * on the view, or creates and fills one on first bind. It registers clicks on the icon and use
 * views each time. onChildClick looks up the bean at the clicked position in the adapter's current
 * list and reports a code through the required callback.
 */
package com.velviria.almanac.qifu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropShopUserBinding
import oms.mmc.fast.multitype.RViewHolder

/**
 * 描述 用户当前已有道具显示
 */
class BuddhaPropShopUserBinder(private val clickCallback: (Int, BuddhaPropNormalBean) -> Unit) : BaseRainBinder<BuddhaPropShopUserBinder.BuddhaPropShopUserItem, LjPlugBinderBuddhaPropShopUserBinding>() {

    /**
     * Equality compares the lists by content, and a null list hashes to 0.
     */
    class BuddhaPropShopUserItem(val propList: List<BuddhaPropNormalBean>?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BuddhaPropShopUserItem) {
                return false
            }
            return propList == other.propList
        }

        override fun hashCode(): Int {
            return propList?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Item(propList=$propList)"
        }
    }

    override fun onCreateBinding(context: Context, parent: ViewGroup): LjPlugBinderBuddhaPropShopUserBinding {
        return LjPlugBinderBuddhaPropShopUserBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(binding: LjPlugBinderBuddhaPropShopUserBinding?, item: BuddhaPropShopUserItem, holder: RViewHolder) {
        // A null list and an empty list both hide the nested list.
        binding?.vRvUser?.visibility = if (item.propList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Reusing the adapter on a recycled row updates its data instead of replacing the adapter
        // on each bind.
        val userAdapter = binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter
        if (userAdapter != null) {
            userAdapter.upData(item.propList)
        } else {
            binding?.vRvUser?.adapter = BuddhaPropShopUserAdapter().apply {
                upData(item.propList, false)
            }
        }
        (binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter)?.setNeedListenerChildId(
            { view, pos -> onChildClick(binding, this, view, pos) },
            R.id.vACIVIcon, R.id.vACTVUse
        )
    }

    // 点击图标回调 2, 点击使用回调 1
    private fun onChildClick(binding: LjPlugBinderBuddhaPropShopUserBinding?, binder: BuddhaPropShopUserBinder, view: View?, position: Int) {
        // A null view or any other id reports nothing.
        when (view?.id) {
            R.id.vACIVIcon -> {
                (binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter)?.run {
                    // The lookup uses the adapter's list at click time, and if no bean comes back
                    // for the position nothing is reported.
                    list.getListItem(position)?.let {
                        binder.clickCallback.invoke(2, it)
                    }
                }
            }
            R.id.vACTVUse -> {
                (binding?.vRvUser?.adapter as? BuddhaPropShopUserAdapter)?.run {
                    list.getListItem(position)?.let {
                        binder.clickCallback.invoke(1, it)
                    }
                }
            }
        }
    }
}
