/*
 * Base fragment that inflates the subclass's layout, binds each presenter from getPresenterList to
 * itself and its activity in onViewCreated, then calls initView, initListener and initData in that
 * order. Activity results go to the same presenters, loadLazyData runs on the first resume of each
 * created view, and one LoadingDialog backs the LoadingView calls.
 */
package oms.mmc.fortunetelling.baselibrary.basemvp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.velviria.almanac.base.basemvp.LoadingView
import com.velviria.almanac.base.dialog.LoadingDialog
import com.velviria.almanac.base.util.ActivityRouter
import oms.mmc.app.fragment.BaseFragment

abstract class BaseSuperFragment : BaseFragment(), LoadingView, View.OnTouchListener {


    /**
     * 当前fragment下面的所有Presenter,第一次生命周期触发,调用每个Presenter的onBindActivity方法
     */
    protected abstract fun getPresenterList(): List<Any>?

    /**
     * 布局 id
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private var loadingDialog: LoadingDialog? = null
    /**
     * onDestroyView resets it, so a recreated view triggers loadLazyData again.
     */
    private var isFirstLoad = true

    protected fun <T> getActivityBundleValue(key: String, typeEntity: T): T? {
        // Reads from the Bundle in the host activity's intent under "intentValueKey"; with no
        // activity attached, a null bundle is passed on.
        return ActivityRouter.getBundleValue(activity?.intent?.getBundleExtra("intentValueKey"), key, typeEntity)
    }

    override fun showLoading(cancelable: Boolean) {
        // The cancelable flag is set only when the dialog is built, so later calls keep the first
        // value; with no activity the dialog stays null and nothing shows.
        if (loadingDialog == null) {
            loadingDialog = activity?.let { LoadingDialog(it) }
            loadingDialog?.setCancelableWithOutsideTouch(false)
            loadingDialog?.setCancelable(cancelable)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Entries that are not BaseSuperPresenter instances are skipped by the safe cast.
        getPresenterList()?.let {
            for (o in it) {
                (o as? BaseSuperPresenter<LoadingView>)?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //bind Activity
        getPresenterList()?.let {
            for (o in it) {
                (o as? BaseSuperPresenter<LoadingView>)?.onBindActivity(this, activity)
            }
        }
        // Presenters are bound first so the init methods can already rely on their view and
        // activity.
        initView()
        initListener()
        initData()
        view.setOnTouchListener(this)
    }

    protected abstract fun initView()
    protected abstract fun initListener()
    protected abstract fun initData()

    /**
     * Returning true consumes every touch that reaches the root view, so it is not passed on to
     * views behind this fragment.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    protected fun sendToActivity(clzName: String, requestCode: Int = -1, flags: Int = -1): ActivityRouter.RouteBuilder {
        return ActivityRouter.newRoute(activity, clzName, requestCode, flags)
    }

    protected fun sendToActivity(clz: Class<*>, requestCode: Int = -1, flags: Int = -1): ActivityRouter.RouteBuilder {
        return ActivityRouter.newRoute(activity, clz, requestCode, flags)
    }

    protected open fun loadLazyData() {}


    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            loadLazyData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad = true
    }

}
