/*
 * Shows a shop of offering props, loaded through BuddhaPropShopVM into a list driven by RAdapter
 * with a group binder and an item binder. Clicks from each binder carry an integer type that is
 * routed to a view model action: gifting a prop, opening its detail, or opening a buy dialog after
 * a login check. The coin balance is observed from the view model and refreshed on every resume.
 * Callers open the screen through start and receive the chosen prop's fields back only when it
 * finishes with RESULT_OK.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.click
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopBinding
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.TopBarListener
import mmc.fortunetelling.pray.qifutai.adapter.PropGroupBinder
import mmc.fortunetelling.pray.qifutai.adapter.PropItemBinder
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaPropShopVM
import oms.mmc.actresult.launcher.StartActivityLauncher
import oms.mmc.fast.multitype.RAdapter
import user.UserManager as AccountManager
import modules.ModuleManager

/**
 * 供品商店Activity
 */
class BuddhaPropShopActivity: BindingBaseUI<LjPlugQfActivityPropShopBinding>() {
    companion object {
        /**
         * The launcher takes priority over the activity. Only the launcher path invokes callback;
         * the activity path delivers the result to the caller's onActivityResult with request code
         * 800. If both are null, nothing is started.
         */
        fun start(activity: Activity?, launcher: StartActivityLauncher?, id: Int,callback: ((qftGodId:String?,
                                        qftPropId:String?,
                                        qftPropType:String?,
                                        qftOfferAddAllScore:String?,
                                        qftOfferFinishAddScore:String?,
                                        qftOfferFinishAddPrizeScore:String?,
                                        qftAddFude:String?,) -> Unit)?) {
            val intent = Intent(activity, BuddhaPropShopActivity::class.java)
            // Read back in configDataBinding when a group item is gifted, where 0 is used if the
            // extra is absent.
            intent.putExtra("extra_key_id", id)
            when {
                launcher != null -> launcher.launch(intent,) { resultCode: Int, data: Intent? ->
                    dispatchResult(callback, resultCode, data)
                }
                activity != null -> activity.startActivityForResult(intent, 800)
            }
        }

        private fun dispatchResult(callback: ((qftGodId:String?,
                                               qftPropId:String?,
                                               qftPropType:String?,
                                               qftOfferAddAllScore:String?,
                                               qftOfferFinishAddScore:String?,
                                               qftOfferFinishAddPrizeScore:String?,
                                               qftAddFude:String?,) -> Unit)?,
                                   resultCode: Int,
                                   intent: Intent?) {
            // Any other result code drops the result without calling back. A null intent or a
            // missing extra passes null for that parameter rather than failing.
            if (resultCode == Activity.RESULT_OK) {
                callback?.invoke(intent?.getStringExtra("extra_key_qft_god_id"),
                    intent?.getStringExtra("extra_key_qft_prop_id"),
                    intent?.getStringExtra("extra_key_qft_prop_type"),
                    intent?.getStringExtra("extra_key_qft_offer_add_all_score"),
                    intent?.getStringExtra("extra_key_qft_offer_finish_add_score"),
                    intent?.getStringExtra("extra_key_qft_offer_finish_add_prize_score"),
                    intent?.getStringExtra("extra_key_qft_add_fude"))
            }
        }
    }

    /**
     * Scoped to this activity, so the same view model instance is kept across configuration
     * changes.
     */
    private val mViewModel: BuddhaPropShopVM by viewModels()
    private var mStartActivityLauncher: StartActivityLauncher? = null

    override fun initViews() {
        // Created at the start of initViews, so the binder callbacks registered below pass a
        // non-null launcher to goPropDetail and showBuyDialog.
        mStartActivityLauncher = StartActivityLauncher(this)
        // Both reload callbacks run the same full refresh, including the loading state.
        viewBinding.vBaseLoadView.setOnReloadListener({ refreshData() }, { refreshData() })
        viewBinding.vBaseTopView.setTopViewListener(object : TopBarListener {
            override fun onDetailClick() {
                mViewModel.showDetailDialog()
            }

            override fun onBackClick() {
                finish()
            }
        })
        configDataBinding()
        mViewModel.mScore.observe(this) {
            // The label is the resource prefix followed directly by the observed value, for
            // example the prefix plus "120".
            viewBinding.vATVCoinNum.text = getResString(R.string.lj_service_fubi) + it
        }

        viewBinding.vACTVRecharge.click {
            ModuleManager.getInstance().getServiceProvider().goRecharge(this)
        }
        refreshData()
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // The loading state shows until requestData answers; then the content or the error with
        // its message replaces it.
        viewBinding.vBaseLoadView.showLoading()
        mViewModel.requestData { isSuccess, errorMsg ->
            if (isSuccess) {
                viewBinding.vBaseLoadView.showContent()
            } else {
                viewBinding.vBaseLoadView.showError(errorMsg)
            }
        }
    }

    /**
     * 配置数据绑定与回调
     * */
    private fun configDataBinding() {
        viewBinding.vm = mViewModel
        // Gives the view model a reference to this activity, which it can use for the dialogs and
        // navigation it opens.
        mViewModel.setActivity(this)

        viewBinding.adapter = RAdapter().also { mAdapter ->
            mAdapter.register(
                PropGroupBinder.Item::class.java,
                PropGroupBinder { type, item ->
                    when (type) {
                        // A null item passes null propData. Type 2 opens the detail with true,
                        // while a plain item opens it with false; any other type is ignored.
                        1 -> mViewModel.userGift(item?.propData, intent.getIntExtra("extra_key_id",0))
                        2 -> mViewModel.goPropDetail(mStartActivityLauncher, item?.propData,true)
                    }
                },
            )
            mAdapter.register(
                PropItemBinder.Item::class.java,
                PropItemBinder { type, buddhaPropData ->
                    when (type) {
                        1 -> mViewModel.goPropDetail(mStartActivityLauncher, buddhaPropData,false)
                        2 -> {
                            // Types 2 and 3 share the same handling. A logged-out user gets a
                            // toast and the login screen, and the early return skips the buy
                            // dialog.
                            if(!AccountManager.getInstance().isLogin()){
                                ToastUtils.show(this, R.string.lingji_please_login)
                                AccountManager.getInstance().getLoginHandler().goLogin(this )
                                return@PropItemBinder
                            }
                            mViewModel.showBuyDialog(buddhaPropData,mStartActivityLauncher)
                        }
                        3 -> {
                            if(!AccountManager.getInstance().isLogin()){
                                ToastUtils.show(this, R.string.lingji_please_login)
                                AccountManager.getInstance().getLoginHandler().goLogin(this )
                                return@PropItemBinder
                            }
                            mViewModel.showBuyDialog(buddhaPropData,mStartActivityLauncher)
                        }
                    }
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance is re-read after returning from recharge, login or
        // a purchase screen.
        mViewModel.updateScore()
    }
}
