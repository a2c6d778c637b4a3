/*
 * Binder for a header row whose item is a String. It inflates the header binding without attaching
 * it to the parent, and its bind step is empty, so the item string never reaches the view.
 */
package almanac.fodao

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.almanac.databinding.AlcBinderFoDaoHeaderBinding
import com.velviria.almanac.base.adapter.RecyclerHolder

class FoDaoHeaderBinder : ViewBindingAdapter2<String, AlcBinderFoDaoHeaderBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcBinderFoDaoHeaderBinding {
        return AlcBinderFoDaoHeaderBinding.inflate(inflater, parent, false)
    }

    /**
     * Left empty: the item is ignored, and the row shows only what the inflated layout holds.
     */
    override fun onBindView(binding: AlcBinderFoDaoHeaderBinding, item: String, holder: RecyclerHolder) {
    }
}
