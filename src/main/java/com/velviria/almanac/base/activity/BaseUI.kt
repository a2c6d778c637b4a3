/*
 * Action-bar activity that takes its status-bar handling from StatusBarHost and its loading
 * dialog, pull-to-refresh results and messages from LoadingHelper. Each override calls one
 * interface's default body through super<...>, which fixes which supertype's implementation runs;
 * the class itself only keeps the loading dialog and supplies itself as the context.
 */
package com.velviria.almanac.base.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.dialog.LoadingDialog
import com.galravan.refresh.PullRecyclerView
import com.velviria.almanac.config.StatusBarHost
import com.velviria.almanac.mvp.base.LoadingHelper
import kotlinx.coroutines.Job
import oms.mmc.app.BaseActionBarActivity

/**
 * <pre>
 * desc   : 顶部toolbar activity
 * </pre>
 */
open class BaseUI : BaseActionBarActivity(), StatusBarHost, LoadingHelper {

    /**
     * Holds the dialog reached through getLoadingDialog and setLoadingDialog; a Kotlin interface
     * cannot keep this state in a backing field itself.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun initMarginStatusBarHeight(v: View?) {
        super<StatusBarHost>.initMarginStatusBarHeight(v)
    }

    override fun initStatusBarHeight(v: ViewGroup?) {
        super<StatusBarHost>.initStatusBarHeight(v)
    }


    override fun setDayStatus() {
        super<StatusBarHost>.setDayStatus()
    }

    override fun setNightStatus() {
        super<StatusBarHost>.setNightStatus()
    }


    override fun setApi19TransparentStatusBar() {
        super<StatusBarHost>.setApi19TransparentStatusBar()
    }

    /**
     * Returns this activity as the Context that the helper interfaces work with.
     */
    override fun getIContext(): Context {
       return this
    }

    override fun setLoadingDialog(loadingDialog: LoadingDialog?) {
        this.loadingDialog = loadingDialog
    }

    override fun getLoadingDialog(): LoadingDialog? {
        return this.loadingDialog
    }

    /**
     * The job, showCancelButton and loadingMsg pass through unchanged to the LoadingHelper
     * default.
     */
    override fun showLoadingDialog(
        job: Job?,
        showCancelButton: Boolean,
        loadingMsg: String?
    ) {
        super<LoadingHelper>.showLoadingDialog(job, showCancelButton, loadingMsg)
    }

    override fun dismissLoadingDialog() {
        super<LoadingHelper>.dismissLoadingDialog()
    }

    override fun getPullView(): PullRecyclerView? {
        return super<LoadingHelper>.getPullView()
    }

    override fun pullError(hasLoadMore: Boolean, msg: String?, total: Int) {
        super<LoadingHelper>.pullError(hasLoadMore, msg, total)
    }

    override fun pullSuccess(hasLoadMore: Boolean, clear: Boolean) {
        super<LoadingHelper>.pullSuccess(hasLoadMore, clear)
    }

    override fun showError(msg: String?, total: Int) {
        super<LoadingHelper>.showError(msg, total)
    }

    override fun showSuccess(msg: String?) {
        super<LoadingHelper>.showSuccess(msg)
    }

    override fun showToastMsg(msg: String?) {
        super<LoadingHelper>.showToastMsg(msg)
    }

    override fun getShowLoadingDialog() :LoadingDialog? {
       return super<LoadingHelper>.getShowLoadingDialog()
    }

}
