/*
 * Exposes the news module to the rest of the app as a service reachable through an ARouter path.
 * getFragment embeds the news list, prepare opens the news home screen, navigate opens a detail
 * screen by id and type, and decorate scrolls a given view back to the top. No state is kept
 * between calls, and init does nothing.
 */
package com.velviria.newsmodule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.ScrollingView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.newsmodule.ui.NewsActivity
import com.velviria.newsmodule.ui.NewsDetailActivity
import com.velviria.newsmodule.ui.NewsFragment
import service.api.AlmanacServiceProvider

/**
 * 资讯模块抽象服务
 */
@Route(path = "/yidian_news/service/main")
class NewsModuleService : AlmanacServiceProvider {
    override fun getFragment(): Fragment {
        return createFragment(null)
    }

    override fun prepare(context: Context) {
        // 打开资讯首页
        val intent = Intent(context, NewsActivity::class.java)
        // A non-Activity context such as the application context has no task to start into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun init(context: Context) {
    }

    override fun decorate(view: View?) {
        if (view == null) return

        // 找到滚动视图并滚动到顶部
        val scrollView = view.findViewById<View>(R.id.scrollView)
        // If the layout has no view with this id, findViewById returns null and this check fails,
        // so nothing happens.
        if (scrollView is ScrollingView) {
            scrollView.scrollTo(0, 0)
        }
    }

    /**
     * 创建资讯Fragment
     *
     * @return Fragment 资讯Fragment
     */
    fun createFragment(page: String?): Fragment {
        // The page argument is ignored, and each call returns a new instance.
        return NewsFragment()
    }

    override fun navigate(context: Context, id: String?, type: String?) {
        NewsDetailActivity.start(context, id, type)
    }
}
