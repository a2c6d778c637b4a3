/*
 * Hosts NewsFragment inside the flContent container under an action bar whose left icon closes the
 * screen.
 */
package com.velviria.newsmodule.ui

import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.newsmodule.R
import com.velviria.newsmodule.databinding.NewsActivityNewsBinding

class NewsActivity : BaseActivity<NewsActivityNewsBinding>() {
    override fun initData(viewBinding: NewsActivityNewsBinding) {
    }

    override fun initListener(viewBinding: NewsActivityNewsBinding) {
    }

    override fun bindView(): NewsActivityNewsBinding {
        return NewsActivityNewsBinding.inflate(layoutInflater)
    }

    override fun initView(viewBinding: NewsActivityNewsBinding) {
        viewBinding.actionbar.setLeftIconClick { finish() }
        // The data and listener hooks are empty, so all news content comes from this fragment.
        loadRootFragment(R.id.flContent, NewsFragment())
    }
}
