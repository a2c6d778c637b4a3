package binding

import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.baserainadapter.BaseRainBinder

/** BaseRainBinder under the package its callers import it from. */
abstract class BaseBindingItemBinder<T, B : ViewBinding> : BaseRainBinder<T, B>()
