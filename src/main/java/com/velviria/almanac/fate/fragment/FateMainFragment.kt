/*
 * Builds the fate home screen: a list whose adapter picks a holder by item type, a top bar, a
 * change-user button and a buy button. The view model supplies content through data binding and
 * readContent. The fragment attaches the adapter first, then loads data and sets listeners. A
 * local broadcast for default-user changes makes the view model switch user and reload, and the
 * receiver is unregistered in onDestroy. The change-user action goes through a FragmentLauncher
 * that is built while the fragment is being created.
 */
package com.velviria.almanac.fate.fragment

import android.content.BroadcastReceiver
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.ext.ActivityExt
import com.velviria.almanac.fate.bean.FateEntryBean
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.velviria.almanac.fate.databinding.FateFragmentNewMainBinding
import com.velviria.almanac.fate.dialog.FateAddUserFileDialog
import com.velviria.almanac.fate.holder.FateMainNewHolder
import com.velviria.almanac.fate.holder.GuaHolder
import com.velviria.almanac.fate.viewModel.FateViewModel
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.TopViewListener
import analytics2.EventTracker
import action.ActionLauncher
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.holder.today.TodayScoreHolder
import account.RecordModelCache
import topview.PositionClickHelper

/**
 * 算命系统 Main
 */
class FateMainFragment : BaseFragment<FateFragmentNewMainBinding>(), View.OnClickListener,
    TopViewListener {

    private val mViewModel: FateViewModel by viewModels()
    private var mUserChangeBro: BroadcastReceiver? = null//用来接收账号切换的广播
    /**
     * One adapter instance lives for the fragment's lifetime, so the registrations in initView and
     * the refresh in the user-change receiver both act on it.
     */
    private var mAdapter = RAdapter()
    private val launcher by lazy { FragmentLauncher(this) }

    /**
     * Touching the lazy launcher in onCreate builds it during creation instead of on the first
     * change-user click.
     */
    init {
        // Resolve the launcher once the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                launcher
            }
        })
    }

    /**
     * Runs from initView after the adapter is attached, so a user-change broadcast can refresh the
     * list right away.
     */
    private fun initData() {
        mViewModel.readContent(activity)

        // The user is read after readContent. When its file id equals this fixed id, the fragment
        // shows the add-file dialog, logs its event and shows a toast saying the file is only a
        // sample.
        val file = mViewModel.user.value
        if ("528644160906797057" == file?.file_user_id) {
            val addFileDialog = FateAddUserFileDialog()
            addFileDialog.show(activity?.supportFragmentManager)
            EventTracker.onEvent(context, "V540_fate_adduser_show")
            ToastUtils.show(activity, "當前檔案是示例 請添加個人檔案")
        }
        // 注册账号切换，改变默认账号广播
        mUserChangeBro = activity?.let {
            // The receiver is kept so onDestroy can unregister it from the same activity. It stays
            // null when the fragment has no activity.
            ActivityExt.registerLocalBroadcast(
                it, listOf(
                    "com.velviria.user_lib.defaultUserChange",
                    "com.velviria.almanac.fate.success"
                )
            ) { action, intent ->
                if (action == "com.velviria.user_lib.defaultUserChange") {
                    // Only the default-user-change action is handled. The view model switches user
                    // before readContent reloads the content for that user.
                    mAdapter.notifyDataSetChanged()
                    mViewModel.changeDefaultUser()
                    mViewModel.readContent(activity)
                }
            }
        }

        // Observes the pay record data without handling changes
        RecordModelCache.getRecordLiveData().observe(viewLifecycleOwner) { _: RecordModel? ->
        }
    }

    private fun initListener() {
        viewBinding.vTvChange.setOnClickListener(this)
        viewBinding.vTvBuyBtn.setOnClickListener(this)
    }

    override fun configDataBinding(): DataBindingConfig = DataBindingConfig(mViewModel)

    override fun initView() {
        viewBinding.apply {
            mAdapter.register(FortunePluginBean::class.java, TodayScoreHolder())
            mAdapter.register(TenQuestionBean::class.java, GuaHolder())
            // The cast routes any item whose class matches MutableList to FateMainNewHolder, and
            // the element type is not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            mAdapter.register(MutableList::class.java as Class<List<FateEntryBean>>, FateMainNewHolder())
            vRvFateContent.adapter = mAdapter
            fateTopview.setShowStartIv(false)
            fateTopview.setTopViewListener(this@FateMainFragment)

            initData()
            initListener()
        }
        EventTracker.onEvent(context, "V540_fate_main")
    }

    /**
     * Nothing happens while the fragment is detached from its activity.
     */
    override fun onClick(view: View) {
        activity?.let { activity ->
            viewBinding.apply {
                when(view) {
                    vTvBuyBtn -> {
                        EventTracker.onEvent(context, "V540_fate_pay_click")
                        BaziVIPActivity.start(activity)
                    }
                    vTvChange -> ActionLauncher.launchChangeUser(launcher)
                }
            }
        }
    }

    override fun onClickEndOnePosition() {
        PositionClickHelper.onClickEndOne(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { ActivityExt.unregisterLocalBroadcast(it, mUserChangeBro) }
    }

    override fun bindView(): FateFragmentNewMainBinding {
        return FateFragmentNewMainBinding.inflate(layoutInflater)
    }
}
