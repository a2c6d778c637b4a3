/*
 * Shows a block-based page identified by an id passed in the launch intent, under a title bar
 * labelled with the passed name. start() packs the id and name into the "ID" and "NAME" extras,
 * and initViews reads them back. It then builds a block adapter from the default page config,
 * binds the view model and adapter to the layout, and asks the view model to load that page's
 * data.
 */
package com.velviria.almanac.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.main.databinding.AlcActivityResourceImgBinding
import com.velviria.almanac.main.vm.ResourceViewModel
import oms.mmc.bcpage.config.BCPageConfig

class ResourceImgActivity : BindingBaseUI<AlcActivityResourceImgBinding>() {

    companion object {

        @JvmStatic
        fun start(context: Context?, id: String?, name: String?) {
            val intent = Intent(context, ResourceImgActivity::class.java)
            intent.putExtra("ID",id)
            intent.putExtra("NAME",name)
            // A context that is not an Activity has no task of its own, so the launch needs
            // NEW_TASK to start from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    private val viewModel by viewModels<ResourceViewModel>()
    /**
     * Built lazily, so the default config is first created when initViews builds the adapter.
     */
    private val pageConfig: BCPageConfig by lazy {
        getDefaultPageConfig()
    }

    override fun initBinding(binding: AlcActivityResourceImgBinding) {
        binding.actionBar.setLeftIconClick {
            onBackPressed()
        }
    }

    override fun initViews() {
        val bcPageId = intent.getStringExtra("ID")
        val title = intent.getStringExtra("NAME")

        viewBinding.actionBar.setBarTitle(title)
        val adapter = createBlockAdapter(this, BaseMultiTypeAdapter(), pageConfig)

        viewBinding.vm = viewModel
        viewBinding.adapter = adapter

        // Loading is requested last, once the layout already holds both the view model and the
        // adapter.
        viewModel.loadBCPageData(bcPageId)
    }

}
