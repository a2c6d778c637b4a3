/*
 * Lists RemindMinute entries by title in the same row layout as RemindSheetAdapter and passes the
 * tapped entry to onItemClick, keeping no selection of its own.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.almanac.gm.remind.bean.RemindMinute
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterTimeBinding

class RemindTimeAdapter(val onItemClick: (RemindMinute) -> Unit) : BaseBindingAdapter<RemindMinute, RemindAdapterTimeBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RemindAdapterTimeBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: RemindAdapterTimeBinding, data: RemindMinute) {
        binding.tvTime.text = data.title
        // Rebinding replaces the listener, so each row reports the RemindMinute it currently
        // shows.
        binding.root.setOnClick { onItemClick(data) }
    }
}
