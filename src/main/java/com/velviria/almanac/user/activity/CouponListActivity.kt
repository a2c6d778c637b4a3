/*
 * Shows the user's coupons in a refreshable list and turns a tap on a coupon into an action. The
 * activity gives the layout binding its CouponVm and an RAdapter holding a CouponItemBinder, and
 * the first load, pull-to-refresh and retry all reload through CouponVm.loadData. CouponItemBinder
 * fills in each CouponModel's amount text from its type, its spending threshold and its expiry
 * date. It passes taps back to a lambda that either starts a coupon purchase, opens the coupon's
 * URL with its code added or navigates to a module. startUI sends users who are not logged in to
 * login instead of opening the list, and a purchase result that leaves the user VIP reloads the
 * list.
 */
package com.velviria.almanac.user.activity

import account.VipManager
import app.almanac.adapter.ViewBindingAdapter2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.talvavan.pay.SpanBuilder
import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.manager.UserManager
import com.velviria.almanac.user.R
import com.velviria.almanac.user.databinding.UserActivityCouponBinding
import com.velviria.almanac.user.databinding.UserItemCouponBinding
import com.velviria.almanac.user.vm.CouponVm
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.util.res.ToastUtils
import app.nav.ModuleNavigator
import oms.mmc.fast.multitype.RAdapter
import java.text.DecimalFormat
import web.AppExitHelper

/**
 * 优惠券列表
 */
class CouponListActivity : BindingBaseUI<UserActivityCouponBinding>() {

    private val viewModel: CouponVm by viewModels()
    override fun initViews() {
        viewBinding.titleBar.setLeftIconClick { finish() }
        // First load; the retry button repeats these same arguments, while refresh and a
        // successful purchase pass true for the last one.
        viewModel.loadData(this, true, false)
    }

    private fun payVIP() {
        VipManager.instance.purchaseCoupon(this, "102420493", "0722013")

    }

    /**
     * The pay service is initialised again for every result, before the request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        VipManager.instance.initPayService(this)
        if (requestCode == 567 && resultCode == Activity.RESULT_OK) {
            // A null Intent makes status null, which never equals 2, so nothing is reloaded.
            val status = data?.getIntExtra("pay_status", 0)
            if (VipManager.isVip() && status == 2) {
                ToastUtils.showToast(this, getString(R.string.base_vip_open_success))
                // Same reload call as pull-to-refresh, so the list reflects the purchase.
                viewModel.loadData(this, true, true)
            }
        }
    }

    override fun initBinding(binding: UserActivityCouponBinding) {
        binding.vm = viewModel
        binding.adapter = RAdapter().apply {
            // A coupon whose first module scope has sub-module code "0722013" starts the purchase;
            // otherwise extend.type chooses between a URL and a module. Any other type, or a "url"
            // coupon with an empty action, does nothing on tap.
            register(CouponModel::class.java, CouponItemBinder { data ->

                if (!data.moduleScopes.isNullOrEmpty() && data.moduleScopes.first().subModuleCode == "0722013") {
                    payVIP()
                } else if (data.extend.type == "url") {
                    if (!data.extend.action.isNullOrEmpty()) {
                        // The code is joined with "&" when the action already has a query and with
                        // "?" otherwise: "page?a=1" becomes "page?a=1&code=C", while "page"
                        // becomes "page?code=C".
                        if (data.extend.action.contains("?")) {
                            AppExitHelper.openUrl(
                                data.extend.action + "&code=" + data.code
                            )
                        } else {
                            AppExitHelper.openUrl(
                                data.extend.action + "?code=" + data.code
                            )
                        }
                    }
                } else if (data.extend.type == "module") {
                    ModuleNavigator.navigate(
                        binding.root.context,
                        data.extend.action,
                        data.extend.data
                    )
                }
            })
        }
        // Only pull-to-refresh is enabled, so the list is loaded as a single page.
        binding.smartRefreshView.setEnableLoadMore(false)
        binding.smartRefreshView.setOnRefreshListener {
            viewModel.loadData(this, true, true)
        }
        binding.stateView.setOnRetryClickListener {
            viewModel.loadData(this, true, false)
        }
    }

    /**
     * 优惠券item
     */
    private inner class CouponItemBinder(private val onClick: (data: CouponModel) -> Unit) :
        ViewBindingAdapter2<CouponModel, UserItemCouponBinding>() {

        private val price = "￥"
        private val priceFormat = DecimalFormat("0.##")

        override fun bindView(
            viewBinding: UserItemCouponBinding,
            data: CouponModel,
            holder: RecyclerHolder
        ) {
            // The listener is set again on every bind so that a recycled row reports the coupon it
            // now shows.
            viewBinding.root.setOnClick { onClick.invoke(data) }
            val type: String = data.type
            when {
                // 随机立减
                "random" == type -> {
                    // The shown amount is capped at maxSave: save 5 with maxSave 3 displays "3" at
                    // double size, followed by "￥". The "save" branch below renders the same way.
                    val saveRandom = minOf(data.save.toFloat(), data.maxSave.toFloat())
                    val absoluteSaleForm = SpanBuilder()
                    absoluteSaleForm.appendSpan(
                        priceFormat.format(saveRandom), RelativeSizeSpan(2.0f)
                    )
                    absoluteSaleForm.append(price)
                    viewBinding.sale.text = absoluteSaleForm
                }
                // 折扣
                "discount" == type -> {
                    val positionTwo = SpanBuilder()
                    // A zero discount is shown as the free-coupon string instead of a number.
                    if (data.discount == 0f) {
                        positionTwo.appendSpan(
                            ResourceHelper.getString(R.string.pay_coupon_free),
                            RelativeSizeSpan(2.0f)
                        )
                        viewBinding.sale.text = positionTwo
                    } else {
                        val discount = if (data.discount != 0F) {
                            // The stored discount is divided by ten before display: 85 becomes 8.5
                            // and shows as "8.5折", and 90 becomes 9 and shows as "9折", because
                            // "0.##" drops trailing zeros.
                            data.discount / 10
                        } else {
                            0F
                        }
                        positionTwo.appendSpan(
                            priceFormat?.format(discount), RelativeSizeSpan(2.0f)
                        )
                        positionTwo.append("折")
                        viewBinding.sale.text = positionTwo
                    }
                }
                // 立减
                "save" == type -> {
                    val saveRandom = minOf(data.save.toFloat(), data.maxSave.toFloat())
                    val absoluteSaleForm = SpanBuilder()
                    absoluteSaleForm.appendSpan(
                        priceFormat.format(saveRandom), RelativeSizeSpan(2.0f)
                    )
                    absoluteSaleForm.append(price)
                    viewBinding.sale.text = absoluteSaleForm
                }
                else -> {
                    // Unknown coupon types clear the text so that a recycled row keeps no old
                    // amount.
                    viewBinding.sale.text = ""
                }
            }
            viewBinding.text.text = data.name
            //满 ￥100 可用
            viewBinding.limit.text =
                String.format(
                    "满 %1\$s%2\$s 可用",
                    price,
                    priceFormat.format(data.scope.amount)
                )
            // 只显示过期时间中的日期部分
            val expiredAt = data.expiredAt
            // The expiry is split on single spaces and trailing empty pieces are dropped. A value
            // with one space, such as a date part and a time part, gives two pieces, and only the
            // first is shown. Any other count, including a double space, hides the date view.
            val dateArray = expiredAt.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (dateArray.size != 2) {
                viewBinding.date.visibility = View.GONE
            } else {
                viewBinding.date.visibility = View.VISIBLE
                viewBinding.date.text =
                    String.format("%s%s", ResourceHelper.getString(R.string.pay_coupon_limit), dateArray[0])
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): UserItemCouponBinding {
            return UserItemCouponBinding.inflate(inflater, parent, false)
        }
    }


    companion object {
        @JvmStatic
        fun startUI(context: Context) {
            // Users who are not logged in are sent to login, and the coupon list is not opened.
            if (!UserManager.isLogin()) {
                UserManager.login(context)
                return
            }
            Intent(context, CouponListActivity::class.java)
                .also {
                    // A context that is not an Activity has no task of its own, so the Intent
                    // needs FLAG_ACTIVITY_NEW_TASK to be started from it.
                    if (context !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .let {
                    context.startActivity(it)
                }
        }
    }

}
