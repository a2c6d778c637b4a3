package route.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface InitProvider : IProvider {

    /**
     * The context may be null, so implementations must accept it.
     */
    override fun init(context: Context?)

    /** Opens the module's entry page. */
    fun launch(context: Context?)
}
