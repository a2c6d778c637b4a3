/*
 * Binds AudioSource rows with a looping playing animation, the title, and a listener count
 * formatted from bean.number, using a single view type built through view binding.
 */
package com.velviria.almanac.almanac.adapter

import android.view.ViewGroup
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacLuopanAudioItemBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.AudioSource
import com.velviria.almanac.expansion.getLayoutInflater
import image.loadSvga

class LuoPanAudioAdapter : BaseRecyclerAdapter<AudioSource>() {

    private lateinit var mainBinding: AlmanacLuopanAudioItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mainBinding = AlmanacLuopanAudioItemBinding.inflate(parent.getLayoutInflater())
        return RecyclerHolder(mainBinding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AudioSource) {
        // The binding comes from the holder, not from the mainBinding field, which only refers to
        // the most recently created view, so each row fills its own views.
        val mainBinding = holder.getBinding<AlmanacLuopanAudioItemBinding>()
        holder.itemView.apply {
            mainBinding.ivGif.loadSvga(
                "playing.svga"
            )
            mainBinding.tvFmName.text = bean.title
            mainBinding.tvListenerNum.text = holder.context.getString(R.string.base_audio_listener_num, bean.number)
        }
    }
}
