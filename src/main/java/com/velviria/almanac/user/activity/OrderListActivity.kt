/*
 * Lists the user's paid orders with pull-to-refresh and load-more, and opens a related feature
 * when an order is tapped. onCreate wires the title bar, the retry button and the refresh layout
 * to OrderListVm.loadData and then starts the first load. initBinding gives the layout an adapter
 * with OrderItemBinder, which shows each PayOrder and lets the user copy its id. A tap is routed
 * first by the order's module name and then, separately, by keywords in its description.
 */
package com.velviria.almanac.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.PayOrder
import com.velviria.almanac.expansion.copyToClipboard
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.R
import com.velviria.almanac.user.databinding.UserActivityOrderListBinding
import com.velviria.almanac.user.databinding.UserItemOrderListBinding
import com.velviria.almanac.user.vm.OrderListVm
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import service.ServiceLocator

class OrderListActivity : BindingBaseUI<UserActivityOrderListBinding>() {

    private val orderListVm: OrderListVm by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.vTitleBar.setLeftIconClick { finish() }

        // Retry shows the loading state again before reloading with the same arguments as the
        // first load.
        viewBinding.vLoadView.setOnRetryClickListener {
            viewBinding.vLoadView.showLoading("")
            orderListVm.loadData(this, true, false)
        }
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more is the only call that passes false as the first argument; refresh and
                // the first load pass true.
                orderListVm.loadData(this@OrderListActivity, false, true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                orderListVm.loadData(this@OrderListActivity, true, true)
            }
        })
        orderListVm.loadData(this@OrderListActivity, true, false)
    }

    override fun initBinding(binding: UserActivityOrderListBinding) {
        val publicAdapter = BaseMultiTypeAdapter()
        publicAdapter.register(PayOrder::class.java, OrderItemBinder())
        binding.vm = orderListVm
        binding.adapter = publicAdapter
    }


    private inner class OrderItemBinder : ItemViewDelegate<PayOrder, RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, item: PayOrder) {
            // The cast holds because onCreateViewHolder below always builds the holder from
            // UserItemOrderListBinding.
            val binding = holder.binding as UserItemOrderListBinding
            binding.tvName.text = item.subject
            binding.tvDate.text = item.created_at
            // The order id is placed into the user_order_sn format string.
            binding.tvOrderNum.text = String.format(getString(R.string.user_order_sn), item.id)

            binding.ivIcon.setImageResource(R.drawable.almanac_ic_launcher)
            binding.btnCopy.setOnClick {
                // A null or empty id copies nothing.
                if (!item.id.isNullOrEmpty()) {
                    it.context.copyToClipboard(item.id)
                }
            }
            holder.itemView.setOnClick {
                // A null module or an unlisted name matches no branch. The description check after
                // this block still runs, so an order can open two destinations, for example the
                // VIP page and the bazi dialog.
                when (item.module?.name) {
                    "galmerio" -> {
                        ServiceLocator.getInstance().getGalmerio().openPage(this@OrderListActivity, "0")
                    }

                    "vip" -> {
                        ServiceLocator.getInstance().getVip().startUI(this@OrderListActivity)
                    }

                    "bazi" -> {
                        // getFateNavigator may return null, in which case no dialog is shown.
                        ServiceLocator.getInstance().getFateNavigator()?.showMessageDialog(
                            this@OrderListActivity,
                            "bazi_main"
                        )
                    }

                    "dade" -> {
                        ServiceLocator.getInstance().getDade().openToday(this@OrderListActivity)
                    }

                    "cangbaoge" -> {
                        // The page is started with FLAG_ACTIVITY_NEW_TASK and an "ext_data_8"
                        // extra of 0.
                        Intent(this@OrderListActivity, ServiceLocator.getInstance().getQifuService().getCangbaogeActivityClass())
                            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                            .run {
                                putExtra("ext_data_8", 0)
                                startActivity(this)
                            }
                    }
                }
                // "紫微" is tested before "八字", so a description containing both opens only the
                // elrevan page.
                if (item.description?.contains("紫微") == true) {
                    ServiceLocator.getInstance().getElrevan()
                        .open(this@OrderListActivity, "elrevan_main", false)
                } else if (item.description?.contains("八字") == true) {
                    ServiceLocator.getInstance().getFateNavigator()?.showMessageDialog(this@OrderListActivity, "bazi_main")
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(
                UserItemOrderListBinding.inflate(parent.getLayoutInflater(), parent, false)
            )
        }

    }

    companion object {
        @JvmStatic
        fun startUI(context: Context?) {
            // A null context builds the Intent but starts nothing, because startActivity is called
            // through a safe call.
            Intent(context, OrderListActivity::class.java)
                .also {
                    if (context !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .let {
                    context?.startActivity(it)
                }
        }
    }

}
