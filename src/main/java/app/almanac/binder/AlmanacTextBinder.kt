/*
 * Draws one AlmanacTextItem row by passing the item and a fixed text colour to the generated
 * binding. The colour is fixed when the binder is built and shared by every row it binds.
 */
package app.almanac.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.almanac.item.AlmanacTextItem
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsTextBinding

/**
 * The default colour is the same one AlmanacYijiBinder passes for its yi list.
 */
class AlmanacTextBinder(private val textColor: Int = Color.parseColor("#E04F4C")) :
    ViewBindingAdapter2<AlmanacTextItem, AlmanacBinderDetailsTextBinding>() {

    override fun bindView(
        binding: AlmanacBinderDetailsTextBinding,
        data: AlmanacTextItem,
        holder: RecyclerHolder
    ) {
        // Both values are set on each bind, so any holder this binder reuses shows its current
        // item in this binder's colour.
        binding.textColor = textColor
        binding.data = data
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacBinderDetailsTextBinding {
        return AlmanacBinderDetailsTextBinding.inflate(inflater, parent, false)
    }

}
