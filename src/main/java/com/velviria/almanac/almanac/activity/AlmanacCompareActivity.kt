/*
 * Opens a comparison screen that puts AlmanacCompareFragment in the frame and can show an image
 * icon at the right of the title bar. initBinding sets the back click, then the icon observer,
 * then attaches the fragment, then asks the view model to load data. Each ad block the view model
 * emits either shows its first ad as a sized, clickable icon or removes the icon.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityHuangliCompareBinding
import com.velviria.almanac.almanac.fragment.AlmanacCompareFragment
import com.velviria.almanac.almanac.vm.AlmanacCompareVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.getDefaultPageConfig
import image.loadImage
import app.util3.DensityUtils

class AlmanacCompareActivity : BindingBaseUI<AlmanacActivityHuangliCompareBinding>() {
    companion object {
        fun start(context: Context){
            val intent = Intent(context,AlmanacCompareActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
            if (context !is Activity) {
                // 不是Activity，加入这个参数
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<AlmanacCompareVm>()
    private val pageConfig by lazy { getDefaultPageConfig() }

    private fun attachFragment(){
        // Replace swaps out anything already in the frame instead of stacking fragments, and the
        // commit still goes through after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout,AlmanacCompareFragment()).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initBinding(binding: AlmanacActivityHuangliCompareBinding) {
        viewBinding.titleBar.setLeftIconClick { onBackPressed() }
        viewModel.titleIconObserver.observe(this) { adBlock ->
            if (adBlock.adList?.isNotEmpty() == true) {
                viewBinding.titleBar.fullBinding.rightImage.isVisible = true
                val model = adBlock.adList!![0]
                // Padding is cleared so that the image fills exactly the dp size that the ad
                // gives.
                viewBinding.titleBar.fullBinding.rightImage.setPadding(0, 0, 0, 0)
                val r = viewBinding.titleBar.fullBinding.rightImage.layoutParams as ViewGroup.MarginLayoutParams
                r.width = DensityUtils.dp2px(model.width)
                r.height = DensityUtils.dp2px(model.height)
                r.marginEnd = DensityUtils.dp2px(adBlock.right)
                viewBinding.titleBar.fullBinding.rightImage.layoutParams = r
                viewBinding.titleBar.fullBinding.rightImage.loadImage(model.img)
                // Removing the tint lets the loaded image show in its own colors.
                viewBinding.titleBar.fullBinding.rightImage.imageTintList = null
                viewBinding.titleBar.setRightIconClick {
                    // Passes the block, index 0 and the shown ad to the page config's click
                    // listener. Nothing happens if that listener is null.
                    pageConfig.getAdClickListener()?.bindAdContent(adBlock, 0, model)
                }
            } else {
                viewBinding.titleBar.setRightIcon(null)
            }
        }
        attachFragment()
        viewModel.loadPageData()
    }
}
