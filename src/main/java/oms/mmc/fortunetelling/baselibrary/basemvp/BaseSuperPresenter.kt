/*
 * Base presenter that keeps its view and activity from onBindActivity. When the view is a
 * LifecycleOwner, it observes that lifecycle so the ON_* methods follow it. Subclasses override
 * the empty hooks; onLifeDestroy calls onBeforeDestroyPresenter, then the superclass, then drops
 * both references.
 */
package oms.mmc.fortunetelling.baselibrary.basemvp

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.velviria.almanac.base.basemvp.LoadingView
import com.velviria.almanac.base.util.SuperCoroutineManage as BaseCoroutineScopeExt

open class BaseSuperPresenter<T : LoadingView?> : BaseCoroutineScopeExt(), LifecycleObserver {
    var mView: T? = null
    var mActivity: Activity? = null

    /* The two in the call form the presenters read them by. */
    @JvmName("mViewValue")
    fun getMView(): T? = mView

    /**
     * JVM names are set because the var properties already compile to getMView and getMActivity,
     * which these functions would clash with.
     */
    @JvmName("mActivityValue")
    fun getMActivity(): Activity? = mActivity

    /**
     * 第一次生命周期触发,调用每个Presenter的onBindActivity方法
     */
    open fun onBindActivity(iBaseSuperView: T, mActivity: Activity?) {
        mView = iBaseSuperView
        this.mActivity = mActivity
        if (iBaseSuperView is LifecycleOwner) {
            //get lifecycle
            (iBaseSuperView as LifecycleOwner).lifecycle?.addObserver(this)
        }
    }

    /*****************************lifecycle 生命周期相关方法********************************************/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onLifeCreate() {}

    override fun onLifeDestroy() {

        // The hook runs before super and before the references are cleared, so it can still use
        // mView and mActivity.
        onBeforeDestroyPresenter()
        super.onLifeDestroy()

        mView = null
        mActivity = null
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onLifeStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onLifeResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onLifePause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifeStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    open fun onLifeAny() {}

    open fun onBeforeDestroyPresenter() {

    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
