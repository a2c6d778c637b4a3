/*
 * Shows a pull-to-refresh list of marriage-analysis sections that the view model loads, and
 * reloads it whenever either of two local broadcasts arrives. initView sets up the adapter: each
 * BaZiYinYuanData item goes to one of twelve holders chosen by holderClass, while RecordModel,
 * boxed Long and FateYinYuanLockBean items each have a single holder. The view model is handed to
 * the data-binding config, and initData, pull-to-refresh and the receiver all call requestYinYuan.
 * The receiver registered in initView is kept in mBro so onDestroy can unregister it.
 */
package com.velviria.almanac.fate.activity

import android.content.BroadcastReceiver
import androidx.activity.viewModels
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.FateYinYuanLockBean
import com.velviria.almanac.fate.databinding.FateActivityBaZiYinYuanBinding
import com.velviria.almanac.fate.holder.yinYuan.YinYuanAnalysisHolder
import com.velviria.almanac.fate.holder.yinYuan.YinYuanMarriageAfterLiveHolder
import com.velviria.almanac.fate.holder.yinYuan.YinYuanPeachHolder
import com.velviria.almanac.fate.viewModel.FateBaZiYinYuanViewModel
import app.fate.holder3.CongenitalAnalysisHolder
import app.fate.holder3.CongenitalZhengyuanHolder
import app.fate.holder3.EssayChangeHolder
import app.fate.holder3.EssayZhengyuanHolder
import app.fate.holder3.JieduHolder
import holder.LongValueHolder
import app.fate.holder3.MarriageAfterHolder
import app.fate.holder3.MarriageHolder
import app.fate.holder3.NatureAnalysisHolder
import app.fate.holder3.YinYuanLockHolder
import holder.YinYuanSectionHolder
import app.util3.KvStore
import fate.UserRecordHolder
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class BaZiYinYuanActivity : BaseActivity<FateActivityBaZiYinYuanBinding>() {

    private val mViewModel: FateBaZiYinYuanViewModel by viewModels()
    private val mAdapter = RAdapter()
    /**
     * Null until initView registers the receiver; keeping it lets onDestroy unregister that same
     * instance.
     */
    private var mBro: BroadcastReceiver? = null

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(mViewModel)
    }

    override fun bindView(): FateActivityBaZiYinYuanBinding {
        return FateActivityBaZiYinYuanBinding.inflate(layoutInflater)
    }

    override fun initData(viewBinding: FateActivityBaZiYinYuanBinding) {
        mViewModel.requestYinYuan()
    }

    override fun initListener(viewBinding: FateActivityBaZiYinYuanBinding) {

    }

    override fun initView(viewBinding: FateActivityBaZiYinYuanBinding) {
        // The stored count only rises while it is below 3, so it stops at 3 however often the
        // screen opens: at 2 it is raised, at 3 it is left alone.
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        // Reload when a chart is computed or the default user changes
        mBro = registerLocalReceiver(
            listOf(
                "com.velviria.almanac.fate.success",
                "com.velviria.user_lib.defaultUserChange"
            )
        ) { _, _ ->
            mViewModel.requestYinYuan()
        }
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
        // Only pull-down refresh is used; the list is never paged.
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // Only this call passes a callback, which ends the refresh animation; initData and the
            // receiver reload without one.
            mViewModel.requestYinYuan {
                viewBinding.vSmartRefresh.finishRefresh()
            }
        }

        // One item type maps to many holders here, so the linker below must pick one holder class
        // for each item.
        mAdapter.register(BaZiYinYuanData::class.java).to(
            JieduHolder(),
            YinYuanAnalysisHolder(),
            NatureAnalysisHolder(),
            CongenitalAnalysisHolder(),
            YinYuanPeachHolder(),
            YinYuanSectionHolder(),
            CongenitalZhengyuanHolder(),
            EssayZhengyuanHolder(),
            MarriageHolder(),
            MarriageAfterHolder(),
            YinYuanMarriageAfterLiveHolder(),
            EssayChangeHolder()
        ).withKotlinClassLinker { position, data ->
            holderClass(position, data)
        }

        mAdapter.register(RecordModel::class.java, UserRecordHolder())
        // javaObjectType registers the boxed java.lang.Long, which is the class a Long item has
        // inside a list; Long::class.java would be the primitive type.
        mAdapter.register(Long::class.javaObjectType, LongValueHolder())
        mAdapter.register(FateYinYuanLockBean::class.java, YinYuanLockHolder())
        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(10f))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(mBro)
    }

    // Chooses the holder by the first linker argument; anything unmatched uses JieduHolder
    private fun holderClass(position: Int, data: BaZiYinYuanData) = when (position) {
        // The data argument is never read, so only the first argument decides the holder: 0, 1 and
        // anything above 12 (say 13) all fall through to JieduHolder.
        2 -> YinYuanAnalysisHolder::class
        3 -> NatureAnalysisHolder::class
        4 -> CongenitalAnalysisHolder::class
        5 -> YinYuanPeachHolder::class
        6 -> YinYuanSectionHolder::class
        7 -> CongenitalZhengyuanHolder::class
        8 -> EssayZhengyuanHolder::class
        9 -> MarriageHolder::class
        10 -> MarriageAfterHolder::class
        11 -> YinYuanMarriageAfterLiveHolder::class
        12 -> EssayChangeHolder::class
        else -> JieduHolder::class
    }
}
