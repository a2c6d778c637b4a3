/*
 * A ConstraintLayout that shows one trait detail: a title, description lines joined by newlines,
 * and a nested list of sub-entries bound by the inner adapter. Every constructor runs init, so the
 * binding and adapter exist before setData. setData can be called again to replace the content.
 */
package com.velviria.almanac.shengxiao.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinWith
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeViewBinding

class XingGeItemView : ConstraintLayout {
    private lateinit var viewBinding: ShengxiaoXinggeViewBinding

    constructor(mContext: Context) : super(mContext) {
        init()
    }

    private fun init() {
        // Attaching to this view makes the inflated layout its child content.
        viewBinding = ShengxiaoXinggeViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.rvSub.adapter = XingGeSubAdapter()
    }

    fun setData(detail: ShengXiaoYunShi.XingGeDetail?) {
        // A null detail leaves the title empty and hands null text to the description.
        viewBinding.tvTitle.text = detail?.title ?: ""
        // In the cast on the next line, a missing adapter yields null and skips the reset, while
        // an adapter of another type would throw.
        viewBinding.tvDesc.text = detail?.dec?.joinWith("\n")
        (viewBinding.rvSub.adapter as XingGeSubAdapter?)?.resetNotify(detail?.subDec)
        invalidate()
    }

    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs) {
        init()
    }

    constructor(mContext: Context, attrs: AttributeSet?, defStyle: Int) : super(
        mContext, attrs, defStyle
    ) {
        init()
    }

    private inner class XingGeSubAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeSubDec, ShengxiaoItemXinggeSubBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
            ShengxiaoItemXinggeSubBinding.inflate(parent.layoutInflater, parent, false)

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemXinggeSubBinding,
            data: ShengXiaoYunShi.XingGeSubDec
        ) {
            binding.tvTitle.text = data.title
            // Each sub-entry's lines are joined the same way as the main description.
            binding.tvDesc.text = data.dec.joinWith("\n")
        }
    }
}
