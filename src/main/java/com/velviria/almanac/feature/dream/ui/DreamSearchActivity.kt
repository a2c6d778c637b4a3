/*
 * Lists dream entries for a keyword, either as a search result or as a category listing. start()
 * packs the keyword and mode flag into the intent. onCreate reads them back, binds the title, view
 * model and adapter to the layout, and asks the view model to load entries for the keyword.
 * Tapping an item opens DreamDetailsActivity with that item's id.
 */
package com.velviria.almanac.feature.dream.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamUiSearchBinding
import com.velviria.almanac.feature.dream.adapter.DreamSearchAdapter
import com.velviria.almanac.feature.dream.vm.DreamSearchViewModel

class DreamSearchActivity : FullUI() {

    private val dreamSearchViewModel by viewModels<DreamSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding = DreamUiSearchBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        setNightStatus()

        // Defaults to false when the extra is absent, so an intent not built by start() gets the
        // category title.
        val isSearch = intent.getBooleanExtra(IS_SEARCH, false)
        val keyword = intent.getStringExtra(KEYWORD)

        val searchAdapter = DreamSearchAdapter()

        dataBinding.apply {
            //设置生命周期
            lifecycleOwner = this@DreamSearchActivity
            //设置标题
            barTitle = if (isSearch) {
                // In category mode the keyword is placed in front of the category label string.
                this@DreamSearchActivity.getString(R.string.dream_search_title)
            } else {
                "$keyword${this@DreamSearchActivity.getString(R.string.dream_label_cate)}"
            }
            //设置ViewModel
            vm = dreamSearchViewModel
            //设置adapter
            this.searchAdapter = searchAdapter
            //设置返回
            vTitleBar.setLeftIconClick { finish() }
        }

        searchAdapter.setItemClick { data, pos ->
            DreamDetailsActivity.start(this@DreamSearchActivity, data.id)
        }

        // A missing keyword is sent as an empty string rather than null.
        dreamSearchViewModel.loadData(keyword ?: "")
    }

    companion object {
        private const val IS_SEARCH = "is_search"
        private const val KEYWORD = "keyword"

        /**
         * isSearch defaults to true, so only category listings need to pass false.
         */
        fun start(context: Context, keyword: String, isSearch: Boolean = true) {
            val intent = Intent(context, DreamSearchActivity::class.java).apply {
                putExtra(KEYWORD, keyword)
                putExtra(IS_SEARCH, isSearch)
            }
            context.startActivity(intent)
        }
    }
}
