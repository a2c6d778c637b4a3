/*
 * Abstract base activity that fixes the setup order in onCreate: the subclass builds its view, bar
 * colors are applied, the saved state is stored, presenters from getPresenterList are bound, then
 * initView, initListener and initData run. Activity results are forwarded to the same presenter
 * list, and entries that are not BaseSuperPresenter are skipped by the safe cast. It implements
 * LoadingView with a dialog created on first use, and wraps ActivityRouter for reading extras and
 * starting activities.
 */
package com.velviria.almanac.base.basemvp

import android.content.Intent
import android.os.Bundle

import com.velviria.almanac.base.R
import com.velviria.almanac.base.dialog.LoadingDialog
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.ext.setNavigationBarColor
import com.velviria.almanac.base.ext.setStatusBarColor
import com.velviria.almanac.base.util.ActivityRouter

import oms.mmc.app.BaseActionBarActivity
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

/**
 * 基础的Activity，继承BaseActionBarActivity 添加View、Data、Listener方法，抽象化
 */
abstract class BaseSuperActivity : BaseActionBarActivity(), LoadingView {
    /**
     * 获取Bundle内容
     */
    protected fun <T : Any?> getBundleValue(key: String, default: T): T {
        // Values are read from a nested bundle stored under the fixed key "intentValueKey", and
        // the bundle and default are handed to ActivityRouter.
        val bundle = intent.getBundleExtra("intentValueKey")
        return ActivityRouter.getBundleValue(bundle, key, default)
    }

    /**
     * 是否隐藏状态栏
     */
    open fun isHideStatus() = false
    protected fun sendToActivity(clz: Class<*>, requestCode: Int = -1, flags: Int = -1) =
        ActivityRouter.sendToActivity(this, clz, requestCode, flags)
    /**
     * 是否使用Fragment
     */
    override fun useFragment() = true

    protected fun sendToActivity(clzName: String, requestCode: Int = -1, flags: Int = -1) =
        ActivityRouter.sendToActivity(this.getActivity(), clzName, requestCode, flags)

    /**
     * Assigned before presenters are bound and the init methods run, so those can read it; it is
     * null on a fresh start.
     */
    var mSavedInstanceState: Bundle? = null

    abstract fun onCreateView()

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    protected abstract fun getPresenterList(): List<Any?>?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is requested again here, so results reach whichever instances it returns now.
        getPresenterList()?.let {
            for (presenter in it) {
                (presenter as? BaseSuperPresenter<LoadingView>)?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate and before presenter binding and the init methods, so
        // those can rely on what it sets up.
        onCreateView()
        if (isHideStatus()) {
            setStatusBarColor(this, getResColor(R.color.transparent))
        }
        // The navigation bar color is always set, while the status bar turns transparent only when
        // isHideStatus is overridden to return true.
        setNavigationBarColor(this, getResColor(R.color.alc_base_red))

        mSavedInstanceState = savedInstanceState
        getPresenterList()?.let {
            for (presenter in it) {
                (presenter as? BaseSuperPresenter<LoadingView>)?.onBindActivity(this, this)
            }
        }
        initView()
        initListener()
        initData()
    }

    /**
     * loading框
     */
    private var loadingDialog: LoadingDialog? = null

    override fun showLoading(cancelable: Boolean) {
        // The dialog is built once, so cancelable is fixed by the first call; for example,
        // showLoading(false) and then showLoading(true) leaves it not cancelable.
        if (loadingDialog == null) {
            // If getActivity returns null, no dialog is made and the show below does nothing.
            loadingDialog = getActivity()?.run {
                LoadingDialog(this)
            }
            loadingDialog?.setCancelableWithOutsideTouch(false)
            loadingDialog?.setCancelable(cancelable)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
