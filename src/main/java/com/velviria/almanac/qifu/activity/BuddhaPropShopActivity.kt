/*
 * Lets the user pick and buy offering props for one god, whose id arrives as the "extra_key_id"
 * extra. Callers open it through start(), which delivers an OK result's seven string extras to a
 * callback. The list uses an RAdapter with a user-item binder and a card binder, and each binder
 * turns an integer operate code into a view model action. The coin label follows the view model's
 * mScore LiveData, and the score is requested again on every onResume. The load view shows
 * loading, content or error around each requestData call.
 */
package com.velviria.almanac.qifu.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaPropShopCardBinder
import com.velviria.almanac.qifu.adapter.BuddhaPropShopUserBinder
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopBinding
import com.velviria.almanac.qifu.viewmodel.BuddhaPropShopVM
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.ToastUtils
import oms.mmc.fast.multitype.RAdapter
import user.UserManager
import service.ServiceLocator

/**
 * 布施道具商店
 *
 */
class BuddhaPropShopActivity : BindingBaseUI<LjPlugQfActivityPropShopBinding>() {

    private val mViewModel: BuddhaPropShopVM by viewModels()
    private val mStartActivityLauncher by lazy { ActivityLauncher(this) }

    companion object {
        fun start(activity: Activity?,
                  startActivityLauncher: ActivityLauncher?,
                  godId: Int,
                  callback: ((godId: String?,
                              propId: String?,
                              propType: String?,
                              allScore: String?,
                              finishAddScore: String?,
                              finishAddPrizeScore: String?,
                              addFude: String?) -> Unit)?) {

            val intent = Intent(activity, BuddhaPropShopActivity::class.java).apply {
                putExtra("extra_key_id", godId)
            }
            // If startActivityLauncher is null, the safe call gives null and the elvis branch runs
            // instead; the same happens if launch itself returns null.
            startActivityLauncher?.launch(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Runs only for RESULT_OK, and any argument is null when the result has no
                    // data or lacks that key.
                    callback?.invoke(
                        result.data?.getStringExtra("extra_key_qft_god_id"),
                        result.data?.getStringExtra("extra_key_qft_prop_id"),
                        result.data?.getStringExtra("extra_key_qft_prop_type"),
                        result.data?.getStringExtra("extra_key_qft_offer_add_all_score"),
                        result.data?.getStringExtra("extra_key_qft_offer_finish_add_score"),
                        result.data?.getStringExtra("extra_key_qft_offer_finish_add_prize_score"),
                        result.data?.getStringExtra("extra_key_qft_add_fude"),
                    )
                }
            } ?: run {
                // Does nothing when activity is null; otherwise the result goes to the caller's
                // onActivityResult with request code 800.
                activity?.startActivityForResult(intent, 800)
            }
        }
    }

    /**
     * Reading the lazy launcher in onCreate builds the ActivityLauncher during creation rather
     * than on the first detail click.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                mStartActivityLauncher
            }
        })
    }

    private fun configDataBinding() {
        viewBinding.vm = mViewModel
        mViewModel.activity = this

        val rAdapter = RAdapter()
        // User items: code 1 gifts the item's prop to the god id from the intent, which is 0 if
        // the extra is missing; code 2 opens the prop detail with the flag set to true.
        rAdapter.register(BuddhaPropShopUserBinder.BuddhaPropShopUserItem::class.java,
            BuddhaPropShopUserBinder { operate, item ->
                when (operate) {
                    1 -> {
                        mViewModel.userGift(
                            item?.propData,
                            intent.getIntExtra("extra_key_id", 0)
                        )
                    }

                    2 -> {
                        mViewModel.goPropDetail(mStartActivityLauncher, item?.propData, true)
                    }
                }
            })
        // Card items: code 1 opens detail with the flag set to false. Codes 2 and 3 both lead to
        // the buy dialog, but a logged-out user gets a toast and the login flow, and the early
        // return skips the dialog.
        rAdapter.register(BuddhaPropShopCardBinder.BuddhaPropShopCardItem::class.java,
            BuddhaPropShopCardBinder { operate, item ->
                when (operate) {
                    1 -> { // 详情
                        mViewModel.goPropDetail(mStartActivityLauncher, item, false)
                    }

                    2,
                    3 -> {
                        if (!UserManager.getInstance().isLogin()) {
                            ToastUtils.show(this, R.string.lingji_please_login)
                            UserManager.getInstance().getLoginHandler().login(this)
                            return@BuddhaPropShopCardBinder
                        }
                        mViewModel.showBuyDialog(item)
                    }
                }
            })
        viewBinding.adapter = rAdapter
    }

    override fun initViews() {
        // Both retry actions reload in the same way.
        viewBinding.vBaseLoadView.setRetryListeners({
            refreshData()
        }, {
            refreshData()
        })
        viewBinding.vBaseTopView.setLeftIconClick {
            finish()
        }
        viewBinding.vBaseTopView.setRightMenuClick {
            mViewModel.showDetailDialog()
        }
        configDataBinding()


        mViewModel.mScore.observe(this) { score ->
            viewBinding.vATVCoinNum.text = getString2(R.string.lj_service_fubi) + score
        }

        viewBinding.vACTVRecharge.setClickListenerBlock {
            // 充值
            ServiceLocator.getService().fubiService().openMyFubi(this)
        }

        refreshData()
    }

    /**
     * Re-requesting the score on each resume refreshes the balance after returning from other
     * screens, such as the recharge page opened in initViews.
     */
    override fun onResume() {
        super.onResume()

        mViewModel.updateScore()
    }

    /**
     * The loading state is shown first; on failure showText becomes the error message.
     */
    private fun refreshData() {
        viewBinding.vBaseLoadView.showLoading()
        mViewModel.requestData { isSuccess, showText ->
            if (isSuccess) {
                viewBinding.vBaseLoadView.showContent()
            } else {
                viewBinding.vBaseLoadView.showError(showText)
            }
        }
    }
}
