/*
 * Keeps a list of pay points as one JSON string in KvStore and turns it back into objects on read;
 * a single shared instance serves all callers.
 */
package shengpin

import android.content.Context
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint

/** The treasure pavilion's plans (pay points), kept in the app's store. */
class ShengPinManager private constructor() {

    /**
     * Null when no text is stored under the key or the text is empty; otherwise the list is parsed
     * again on each access.
     */
    val payPoints: List<ShengPinPayPoint>?
        get() = KvStore.getString(KEY)?.takeIf { it.isNotEmpty() }?.let {
            Gson().fromJson<List<ShengPinPayPoint>>(it, object : TypeToken<List<ShengPinPayPoint>>() {}.type)
        }

    fun savePayPoints(points: List<ShengPinPayPoint>) = KvStore.putValue(KEY, Gson().toJson(points))

    companion object {
        private const val KEY = "shengpin_pay_points"
        private val INSTANCE = ShengPinManager()

        @JvmStatic
        fun getInstance(context: Context?) = INSTANCE
    }
}
