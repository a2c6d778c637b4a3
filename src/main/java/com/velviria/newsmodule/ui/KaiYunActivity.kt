/*
 * Shows a screen of ad categories above a list of their ads: NewsVM loads the categories, the type
 * adapter shows them, and the list adapter shows the ads of the selected category. Choosing a
 * category copies its adList into the list adapter, and tapping an ad hands its contentType and
 * content to AdClickHandler.
 */
package com.velviria.newsmodule.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.newsmodule.adapter.KaiYunListAdapter
import com.velviria.newsmodule.adapter.KaiYunTypeAdapter
import com.velviria.newsmodule.databinding.NewsActivityKaiyunBinding
import com.velviria.newsmodule.vm.NewsVM
import app.nav.AdClickHandler
import oms.mmc.repository.dto.model.AdContentModel

class KaiYunActivity : BindingBaseUI<NewsActivityKaiyunBinding>() {


    private val viewModel by viewModels<NewsVM>()

    private val typeAdapter: KaiYunTypeAdapter by lazy {
        // Builds a fresh list, so a null or empty adList clears the ad list instead of leaving the
        // previous category's ads on screen.
        KaiYunTypeAdapter { data, _ ->
            val array = arrayListOf<AdContentModel>()
            data.adList?.run {
                if (isNotEmpty()) {
                    array.addAll(this)
                }
            }
            listAdapter.resetNotify(array)
        }
    }

    private val listAdapter: KaiYunListAdapter by lazy {
        KaiYunListAdapter {
            AdClickHandler().handleClick(this, it.contentType, it.content)
        }
    }

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick { onBackPressed() }
        viewBinding.rvType.adapter = typeAdapter
        viewBinding.rvList.adapter = listAdapter
        viewBinding.rvList.addItemDecoration(
            LinearDecoration()
                .setSize(1)
                .setColor(Color.parseColor("#EDEDED"))
        )
        // Each update of kaiYunData rebuilds both lists; the ads shown are those of the type at
        // typeAdapter.currentSelect, so with currentSelect 2 the third category's ads appear.
        viewModel.loadKaiYun()
        viewModel.kaiYunData.observe(this) {
            typeAdapter.resetNotify(it)

            val array = arrayListOf<AdContentModel>()

            val pos = typeAdapter.currentSelect
            it?.run {
                if (isNotEmpty()) {
                    this[pos]?.adList?.run {
                        if (isNotEmpty()) {
                            array.addAll(this)
                        }
                    }
                }
            }
            listAdapter.resetNotify(array)
        }
    }

    override fun initBinding(binding: NewsActivityKaiyunBinding) {

    }

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, KaiYunActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; with a
            // null context the intent is built but nothing starts.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
