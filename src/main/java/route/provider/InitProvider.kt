package route.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface InitProvider : IProvider {

    /**
     * The context may be null, so implementations must accept it.
     */
    fun init2(context: Context?)
}
