/*
 * Shows the handbook screen with two lists: categories on top of essays, bound through the
 * layout's handbookAdapter and adapter variables, with the view model set as vm. Category rows ask
 * the view model whether they are selected and report taps back to it, then rebind every row.
 * Essay rows open the details screen, or the VIP intro when the essay is VIP-only and the user is
 * not VIP. A pay-success broadcast whose module name is "vip" rebinds all essay rows.
 */
package com.velviria.almanac.feature.handbook.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.createIntent
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.HandbookActivityMainBinding
import com.velviria.almanac.feature.databinding.HandbookItemCategoryBinding
import com.velviria.almanac.feature.databinding.HandbookItemEssayBinding
import com.velviria.almanac.feature.handbook.bean.Handbook
import com.velviria.almanac.feature.handbook.bean.HandbookEssay
import com.velviria.almanac.feature.handbook.vm.HandbookMainVm
import app.almanac.adapter.ViewBindingAdapter2
import app.nav.ModuleRouter
import account.VipManager
import com.talvavan.pay.model.PayOrderModel
import oms.mmc.fast.multitype.RAdapter

class HandbookMainActivity : BindingBaseUI<HandbookActivityMainBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(context.createIntent(HandbookMainActivity::class.java))
        }
    }

    /**
     * Shared by the layout through binding.vm and by the category binder's isPicker and onPicker
     * lambdas.
     */
    private val viewModel: HandbookMainVm by viewModels()

    override fun initViews() {
        viewModel.loadData(false)
        viewModel.showDialog(this)

        // The receiver is registered with this activity passed in; only payments whose module name
        // is exactly "vip" cause a refresh.
        BroadcastManager.registerPaySuccessReceiver(this) { order: PayOrderModel ->
            if (order.payModule?.name == "vip") {
                // The ?.let skips the refresh when no essay adapter has been set on the binding
                // yet.
                viewBinding.adapter?.let {
                    // Rebinds every essay row from index 0 through itemCount, so each row's data
                    // binding runs again after the purchase.
                    it.notifyItemRangeChanged(0, it.itemCount)
                }
            }
        }
    }

    override fun initBinding(binding: HandbookActivityMainBinding) {
        binding.titleBar.setLeftIconClick { _: View ->
            finish()
        }
        binding.vm = viewModel
        // Category rows get lambdas rather than the view model itself, so selection state is read
        // from and written to the view model on every bind and tap.
        binding.handbookAdapter = RAdapter().apply {
            register(Handbook::class.java, CategoryBinder(
                isPicker = {
                    viewModel.isPicker(it)
                }, onPicker = {
                    viewModel.onPicker(it)
                })
            )
        }
        // Essays have their own adapter, separate from the category one, so refreshing essays
        // never rebinds categories.
        binding.adapter = RAdapter().apply {
            register(HandbookEssay::class.java, EssayBinder())
        }
    }

    /**
     * 分类
     */
    private class CategoryBinder(private val isPicker: (Handbook) -> Boolean, private val onPicker: (Handbook) -> Unit) :
        ViewBindingAdapter2<Handbook, HandbookItemCategoryBinding>() {

        override fun bindView(
            binding: HandbookItemCategoryBinding,
            data: Handbook,
            holder: RecyclerHolder
        ) {
            binding.data = data
            // Selection is recomputed from the view model on each bind, not kept in the row.
            binding.isSelected = isPicker(data)

            binding.root.setOnClick {
                // Tapping the already selected category does nothing, which avoids a redundant
                // onPicker call and full rebind.
                if (binding.isSelected == true) return@setOnClick
                onPicker(data)
                // Rebinds all rows, not just this one, so the previously selected row also
                // re-reads isPicker. With three categories, tapping row 2 while row 0 is selected
                // rebinds rows 0 to 2.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): HandbookItemCategoryBinding = HandbookItemCategoryBinding.inflate(inflater, parent, false)
    }

    /**
     * 文章
     */
    private class EssayBinder : ViewBindingAdapter2<HandbookEssay, HandbookItemEssayBinding>() {

        override fun bindView(
            binding: HandbookItemEssayBinding,
            data: HandbookEssay,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.root.setOnClick {
                // The essay's own VIP flag is checked against the current user state at tap time.
                // A locked essay opens the intro, and the details screen is not started.
                if (data.isVip && !VipManager.isVip()) {
                    ModuleRouter.openVipIntro(it.context)
                    return@setOnClick
                }
                // Passes the essay id as is, so it may be null.
                HandbookDetailsActivity.start(it.context, data.id)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): HandbookItemEssayBinding = HandbookItemEssayBinding.inflate(inflater, parent, false)

    }

}
