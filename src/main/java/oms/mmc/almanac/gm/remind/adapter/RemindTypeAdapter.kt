/*
 * Lists RemindType entries by title and passes the tapped type to onItemClick; it keeps no
 * selection, so anything beyond reporting the tap is done by the callback.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.almanac.gm.remind.bean.RemindType
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterTypeBinding

class RemindTypeAdapter(val onItemClick: (RemindType) -> Unit) : BaseBindingAdapter<RemindType, RemindAdapterTypeBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindAdapterTypeBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: RemindAdapterTypeBinding, data: RemindType) {
        binding.tvType.text = data.title
        // The lambda is bound to this row's data, so the callback receives the type shown at bind
        // time.
        binding.root.setOnClick { onItemClick(data) }
    }
}
