/*
 * Shows a yearly-fortune list, first loaded for the current calendar year. A year item's callback
 * reloads the list for the value it reports. LiuNianData items are spread over five holders by the
 * linker's index, and RecordModel items use UserRecordHolder. A local receiver reloads the current
 * year when either of two actions is broadcast. The pull-to-refresh indicator is closed each time
 * the view model's content list emits.
 */
package com.velviria.almanac.fate.activity

import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import android.content.BroadcastReceiver
import androidx.activity.viewModels
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateActivityLiuNianBinding
import com.velviria.almanac.fate.holder.liuNian.LiuNianBuJvHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianBusinessHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianEmotionHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianWealthHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianWholeHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianYearHolder
import com.velviria.almanac.fate.viewModel.FateLiuNianViewModel
import fate.UserRecordHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

/**
 * 流年运势
 */
class LiuNianActivity : BaseActivity<FateActivityLiuNianBinding>() {

    /**
     * Held so onDestroy can unregister the receiver that initView created; it is null before
     * initView runs.
     */
    private var mBro: BroadcastReceiver? = null

    private val mViewModel: FateLiuNianViewModel by viewModels()
    private val mAdapter = RAdapter()

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mViewModel)
    }

    override fun initListener(viewBinding: FateActivityLiuNianBinding) {

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(mBro)
    }

    override fun bindView(): FateActivityLiuNianBinding =
        FateActivityLiuNianBinding.inflate(layoutInflater)

    override fun initAdapter(viewBinding: FateActivityLiuNianBinding) {
        mAdapter.register(
            LiuNianYearHolder.LiuNianYearItem::class.java,
            LiuNianYearHolder {
                // Requests data for whatever value the year item reports, replacing the current
                // list contents.
                mViewModel.requestLiuNian(it)
            }
        )
        // One item class is bound to several holders, so each LiuNianData is routed by the linker
        // below instead of by its class.
        mAdapter.register(LiuNianData::class)
            .to(
                LiuNianWholeHolder(),
                LiuNianWealthHolder(),
                LiuNianBusinessHolder(),
                LiuNianBuJvHolder(),
                LiuNianEmotionHolder()
            )
            .withKotlinClassLinker { index, it ->
                when (index) {
                    // Only indexes 3 to 6 get a specific holder. For example, index 5 goes to the
                    // emotion holder, while indexes 0 to 2 and any index above 6 fall back to the
                    // whole-fortune holder.
                    3 -> LiuNianWealthHolder::class
                    4 -> LiuNianBusinessHolder::class
                    5 -> LiuNianEmotionHolder::class
                    6 -> LiuNianBuJvHolder::class
                    else -> LiuNianWholeHolder::class
                }
            }
        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        viewBinding.vRvContent.adapter = mAdapter
        // Puts 15dp spacing between rows and also draws it after the last row.
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(15f).footerLine(true))
    }

    override fun initData(viewBinding: FateActivityLiuNianBinding) {
        // Uses the device's current year, for example 2 entries added later still reload this same
        // year.
        val year = Calendar.getInstance()[Calendar.YEAR]
        mViewModel.requestLiuNian(year)
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        // Any emission of the content list, not only one caused by a refresh, ends the refresh
        // animation.
        mViewModel.mContentList.observe(this) {
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityLiuNianBinding) {
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        // Listens for the fate-success action and the default-user-change action.
        mBro = registerLocalReceiver(
            listOf("com.velviria.almanac.fate.success", "com.velviria.user_lib.defaultUserChange")
        ) { action, intent ->
            val year = Calendar.getInstance()[Calendar.YEAR]
            mViewModel.requestLiuNian(year)
        }
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }
}
