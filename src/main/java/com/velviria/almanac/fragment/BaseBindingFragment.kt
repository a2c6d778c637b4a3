/*
 * Base fragment that inflates its ViewBinding by reflection from the subclass's type argument. For
 * data bindings it sets the lifecycle owner and calls initBinding during onCreateView. On the
 * first resume it runs initViews and then onLazyLoad. It also supplies the loading-dialog field
 * and context that LoadingDialogs needs, and empty tab callbacks.
 */
package com.velviria.almanac.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.mvp.base.LoadingDialogs
import app.dialog.LoadingDialog
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * Fragment基础类
 */
 open class BaseBindingFragment<T : ViewBinding> : Fragment(),
    TabLayout.OnTabSelectedListener, LoadingDialogs {

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T

    open fun initViews(){}
    open fun initBinding(binding: T){}

    /**
     * Protected so subclasses can read it, or set it to true so initViews and onLazyLoad run again
     * on the next resume.
     */
    protected var isFirstLazyFlag = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 反射过程
        val superclass = javaClass.genericSuperclass
        val aClass = (superclass as ParameterizedType).actualTypeArguments[0]
        val method: Method = (aClass as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        viewBinding = method.invoke( null, inflater, container, false) as T
        if(viewBinding is ViewDataBinding) {
            (viewBinding as ViewDataBinding).lifecycleOwner = this
            // Only data bindings reach initBinding, and the fragment is already their lifecycle
            // owner when it runs; plain view bindings never trigger it.
            initBinding(viewBinding)
        }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLazyFlag) {
            isFirstLazyFlag = false;
            // initViews runs before onLazyLoad, so the views are ready when loading starts.
            initViews()
            onLazyLoad();
        }
    }

    open fun onLazyLoad(){

    }

    override var loadingDialog: LoadingDialog? = null

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    override fun getIContext(): Context = requireContext()

    /**
     * Empty so subclasses override only the tab events they need.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
