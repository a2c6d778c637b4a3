package oms.mmc.fast.base

import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import oms.mmc.fast.databinding.DataBindingConfig

/**
 * The maker's base screen: the subclass gives its view binding, which becomes the content; a
 * data binding also gets this screen as its lifecycle owner and the variables of
 * configDataBinding. Then onCreate(), initView() and setData() run.
 */
abstract class BaseFastActivity<T : ViewBinding?> : SupportActivity() {

    private var binding: T? = null

    @Suppress("UNCHECKED_CAST")
    val viewBinding: T
        get() = binding as T

    abstract fun setupViewBinding(): T

    abstract fun initView()

    open fun configDataBinding(): DataBindingConfig? = null

    /** Runs after the content is set and before initView. */
    open fun onCreate() {}

    /** Runs after initView: the page's first data. */
    open fun setData() {}

    val activity: androidx.fragment.app.FragmentActivity get() = this
    val context: android.content.Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = setupViewBinding()
        binding = b
        if (b != null) {
            setContentView(b.root)
            if (b is ViewDataBinding) {
                b.lifecycleOwner = this
                configDataBinding()?.applyTo(b)
            }
        }
        onCreate()
        initView()
        setData()
    }
}
