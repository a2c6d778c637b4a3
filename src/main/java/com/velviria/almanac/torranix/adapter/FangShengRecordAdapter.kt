/*
 * Binds RecordBean entries into read-only list rows with an image, a name and a quantity under
 * fixed label prefixes, and a creation time. Nothing in a row reacts to taps.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.torranix.bean.RecordBean
import com.velviria.almanac.torranix.databinding.SlgItemFangshengRecordBinding
import image.loadImage

class FangShengRecordAdapter :
    BaseBindingAdapter<RecordBean, SlgItemFangshengRecordBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgItemFangshengRecordBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgItemFangshengRecordBinding,
        data: RecordBean
    ) {
        binding.ivIcon.loadImage(data.animal_img)
        // The label prefixes are fixed text joined with the field values. A null name or buy_num
        // would be shown as the text "null".
        binding.tvName.text = "放生：${data.name}"
        binding.tvNum.text = "数量：${data.buy_num}"
        // created_at is shown exactly as received, with no parsing or formatting.
        binding.tvTime.text = data.created_at
    }
}
