/*
 * Lists NotifyVoice options as a single choice, with currentVoice holding the selected id. Tapping
 * a row sets currentVoice, which redraws every row, then passes the tapped item to onItemCheck.
 */
package com.velviria.almanac.main.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.main.databinding.MainItemVoiceBinding

class NotifyVoiceAdapter(val onItemCheck:(NotifyVoice)->Unit) : BaseBindingAdapter<NotifyVoice, MainItemVoiceBinding>() {
    /**
     * Starts at 0, so the item with id 0, if present, shows as selected until a value is assigned.
     */
    var currentVoice: Int = 0
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemVoiceBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: MainItemVoiceBinding, data: NotifyVoice) {
        binding.tvName.text = data.name
        // Ids -2, -1 and 0 get the mute, vibrate and default selectors. Every other id shares the
        // music selector.
        when (data.id) {
            -2 -> binding.ivIcon.setImageResource(R.drawable.main_selector_voice_mute)
            -1 -> binding.ivIcon.setImageResource(R.drawable.main_selector_voice_vibrate)
            0 -> binding.ivIcon.setImageResource(R.drawable.main_selector_voice_default)
            else -> binding.ivIcon.setImageResource(R.drawable.main_selector_voice_music)
        }

        // The name, icon and check are all selected together, so their selector drawables switch
        // as one.
        binding.tvName.isSelected = currentVoice == data.id
        binding.ivIcon.isSelected = currentVoice == data.id
        binding.ivCheck.isSelected = currentVoice == data.id

        binding.root.setOnClick {
            // currentVoice is updated before the callback runs, so onItemCheck already sees the
            // new selection.
            currentVoice = data.id
            onItemCheck.invoke(data)
        }
    }


}
