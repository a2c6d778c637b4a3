package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the view binding that an object's class names as a type argument of its superclass. */
object ViewBindingInflater {
    /** The binding inflated into [parent]'s layout params, not attached; null when no binding type is named. */
    @JvmStatic
    fun inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): ViewBinding? {
        var cls: Class<*>? = owner.javaClass
        while (cls != null) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                val binding = type.actualTypeArguments.firstOrNull {
                    it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)
                } as Class<*>?
                if (binding != null) {
                    val method = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    return method.invoke(null, inflater, parent, false) as ViewBinding
                }
            }
            cls = cls.superclass
        }
        return null
    }
}
