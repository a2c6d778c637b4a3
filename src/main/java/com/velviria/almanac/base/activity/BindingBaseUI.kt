/*
 * Acts as a base activity that sets the theme, reads the intent, and inflates a view binding by
 * reflection from the subclass's type argument. It then calls initBinding (data binding only) and
 * initViews, in that order. On newer Android versions it pads the root for system bars. It also
 * keeps one reusable LoadingDialog for showLoading and hideLoading.
 */
package com.velviria.almanac.base.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.R
import com.velviria.almanac.mvp.base.LoadingDialogs

import device.StatusBarHelper
import app.dialog.LoadingDialog

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.Job

abstract class BindingBaseUI<T : ViewBinding> : FragmentActivity(), LoadingDialogs {

    override var loadingDialog: LoadingDialog? = null
    @get:JvmName("viewBindingField")
    lateinit var viewBinding: T

    /** The binding under the name the screens call it by. */
    fun getViewBinding(): T = viewBinding

    override fun getIContext(): Context = this

    open fun getActivityTheme(): Int {
        return R.style.AppTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the window is created with it.
        setTheme(getActivityTheme())
        super.onCreate(savedInstanceState)
        // Intent data is read before inflation, so subclasses have it by the time initViews runs.
        initIntent(intent)
        StatusBarHelper.setTransparent(this)
        StatusBarHelper.setLightMode(this, true)
        // 用反射机制生成binding
        val type = javaClass.genericSuperclass as ParameterizedType
        val clz = type.actualTypeArguments[0] as Class<*>
        // Looks up the static inflate(LayoutInflater) method that generated binding classes
        // provide.
        val method = clz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        viewBinding = method.invoke(null, LayoutInflater.from(this)) as T
        setContentView(viewBinding.root)
        if (viewBinding is ViewDataBinding) {
            (viewBinding as ViewDataBinding).lifecycleOwner = this
            initBinding(viewBinding)
        }
        initViews()
        // VANILLA_ICE_CREAM is API 35; the top inset is applied only when needTopPadding is true,
        // the bottom navigation inset always, and the insets are returned unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, windowInsets ->
                val top = if (needTopPadding()) windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top else 0
                val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.updatePadding(top = top, bottom = bottom)
                windowInsets
            }
        }
    }

    /**
     * 传递intent信息
     */
    open fun initIntent(intent: Intent) {}

    /**
     * 是否需要系统状态栏高度顶部间距，默认不需要
     */
    open fun needTopPadding(): Boolean = false

    /**
     * 初始化View
     */
    open fun initViews() {}

    /**
     * 初始化Binding
     */
    open fun initBinding(binding: T) {}

    fun getShowLoadingDialog(): LoadingDialog = createLoadingDialog()

    override fun showLoadingDialog(backgroundJob: Job?, cancelable: Boolean, loadingText: String?) =
        doShowDialogLoading(backgroundJob, cancelable, loadingText)

    override fun dismissLoadingDialog() = doDismissDialogLoading()

    fun showLoading(cancelable: Boolean = true) {
        showLoading(cancelable, null)
    }

    /**
     * Creates the dialog once and reuses it; each call resets cancelable and the listener, and a
     * null listener clears the previous one.
     */
    fun showLoading(cancelable: Boolean = true, cancelListener: DialogInterface.OnCancelListener?) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.setOnCancelListener(cancelListener)
        loadingDialog?.show()
    }

    /** showLoading() under the name the pay screens call it by. */
    fun show() = showLoading()

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
