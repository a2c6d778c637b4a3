/*
 * Builds a dialog fragment's view by reflectively calling the static inflate method of the binding
 * class named as the subclass's type argument. It stores the binding, wires data binding to this
 * fragment's lifecycle, and hands the binding to initViews once, on the first resume.
 */
package com.velviria.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * 基础dialog，使用viewBinding
 */
abstract class BaseBindingDialog<T : ViewBinding> : BaseDialogFragment() {
    /**
     * Null until onCreateView runs; only this class assigns it.
     */
    var viewBinding: T? = null
        private set

    /**
     * 抽象函数用于初始化控件
     *
     * @param binding ViewBinding获取当前Layout的ViewBinding
     */
    abstract fun initViews(binding: T)

    private var isFirstLazyFlag = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 反射过程
        val superclass = javaClass.genericSuperclass
        // The subclass must extend this class directly with a concrete binding type, or the cast
        // to ParameterizedType or Class fails.
        val aClass = (superclass as ParameterizedType).actualTypeArguments[0]
        val method: Method = (aClass as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // The null receiver works because inflate is static; false leaves attaching the root to
        // the fragment machinery.
        viewBinding = method.invoke( null, inflater, container, false) as T
        if(viewBinding is ViewDataBinding) {
            (viewBinding as ViewDataBinding).lifecycleOwner = this
        }
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The flag limits initViews to the first resume, when the view already exists.
        if (isFirstLazyFlag) {
            isFirstLazyFlag = false;
            initViews(viewBinding!!)
        }
    }
}
