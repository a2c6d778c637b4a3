/*
 * Shows one dream's interpretation: the ID extra goes to DreamDetailsViewModel, and the data-bound
 * layout shows its data. After each data emission the description is laid out at full height so
 * the view model can work out how many lines stay visible while locked. Paid or VIP users trigger
 * unlockData, and the retry button reloads the same id.
 */
package com.velviria.almanac.feature.dream.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import account.VipManager
import app.nav.ModuleRouter
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.DreamUiDetailsBinding
import com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel

/**
 * 梦详情页面
 */
class DreamDetailsActivity : FullUI() {
    private val viewModel: DreamDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding: DreamUiDetailsBinding = DreamUiDetailsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setNightStatus()
        val id = intent.getStringExtra("ID")

        mBinding.lifecycleOwner = this
        mBinding.vm = viewModel
        mBinding.vTitleBar.setLeftIconClick {
            finish()
        }
        mBinding.btnAdvert.setOnClick {
            viewModel.showVideo(this)
        }
        mBinding.btnVip.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }

        viewModel.dreamData.observe(this){
            // Resetting to unlimited first lets the measurement after layout see the whole text
            // rather than a height clipped by an earlier lock.
            mBinding.tvDescription.maxLines = Integer.MAX_VALUE
            val listener =  object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Passes before the view has a width are skipped; the listener stays
                    // registered until a measured pass, then removes itself, so it acts once per
                    // emission.
                    if (mBinding.tvDescription.width<=0) return
                    viewModel.maxLines.value = viewModel.getLockLines(mBinding.tvDescription)
                    mBinding.tvDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            mBinding.tvDescription.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        mBinding.vLoadView.setOnRetryClickListener {
            mBinding.vLoadView.showLoading("")
            viewModel.loadData(id)
        }
        // Unlocks whenever the VIP state emits and the user is VIP; an emission for a non-VIP user
        // calls nothing here.
        VipManager.getVipService().observe(this) {
            if (VipManager.isVip()) {
                viewModel.unlockData()
            }
        }
        if (PayHelper2.isPaid(this)) {
            viewModel.unlockData()
        }

        viewModel.loadData(id)

    }

    companion object {
        fun start(context: Context,  id: String?) {
            val intent = Intent(context, DreamDetailsActivity::class.java)
                .putExtra("ID", id)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
