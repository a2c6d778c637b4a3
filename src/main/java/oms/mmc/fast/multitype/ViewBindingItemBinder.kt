package oms.mmc.fast.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import java.lang.reflect.ParameterizedType

/**
 * A row binder over a view binding class: the row is made by the binding's static inflate(inflater, parent, false),
 * the binding class being the binder's second type argument; the binder fills it in onBindViewHolder.
 */
abstract class ViewBindingItemBinder<T, B : ViewBinding> : BaseRainBinder<T, B>() {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): B? {
        var type: Class<*>? = javaClass
        while (type != null && (type.genericSuperclass as? ParameterizedType)?.rawType != ViewBindingItemBinder::class.java) {
            type = type.superclass
        }
        val bindingClass = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(1) as? Class<*>
            ?: return super.onCreateBinding(inflater, parent)
        return bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as B
    }
}
