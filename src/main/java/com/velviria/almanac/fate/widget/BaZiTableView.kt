/*
 * Shows a bazi pan table through a data-binding layout. The constructor stores the pan type and
 * the NaYin, ZangGan and ShiShen flags read from XML attributes. The "baziPan" binding adapter
 * later pushes those flags, together with the pan, into the binding variables. The adapter depends
 * on dataBinding, which only exists once the constructor has finished. A null pan leaves whatever
 * the table showed before unchanged.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.databinding.FateViewBaziTableBinding

class BaZiTableView: LinearLayout {

    private var panType: Int = 0
    private var needNaYin: Boolean = false
    private var needNaYinTitle: Boolean = false
    private var needZangGanTitle: Boolean = false
    private var needShiShenTitle: Boolean = false

    private lateinit var binding: FateViewBaziTableBinding

    /**
     * Bound to the same root that binding inflated; the adapter sets its variables.
     */
    private var dataBinding: FateViewBaziTableBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)

        binding = FateViewBaziTableBinding.inflate(LayoutInflater.from(context), this, true)
        dataBinding = DataBindingUtil.bind(binding.root)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.BaZiTableView, defStyle, 0).apply {
            panType = getInt(R.styleable.BaZiTableView_baziPanType, 0)
            needNaYin = getBoolean(R.styleable.BaZiTableView_needNaYin, false)
            needNaYinTitle = getBoolean(R.styleable.BaZiTableView_needNaYinTitle, false)
            needZangGanTitle = getBoolean(R.styleable.BaZiTableView_needZangGanTitle, false)
            needShiShenTitle = getBoolean(R.styleable.BaZiTableView_needShiShenTitle, false)
            recycle()
        }
    }

    companion object {
        @BindingAdapter("baziPan")
        @JvmStatic
        fun bindBaziPan(view: BaZiTableView, pan: ColorBaZiPan?) {
            // Returning early also skips applying the flags, so they reach the layout only
            // together with a non-null pan.
            if (pan == null) return
            view.dataBinding?.let {
                it.bean = pan
                it.type = view.panType
                it.needNaYin = view.needNaYin
                it.needNaYinTitle = view.needNaYinTitle
                // The view's needZangGanTitle flag feeds the binding variable named
                // needZangGangTitle; the variable name must match the layout.
                it.needZangGangTitle = view.needZangGanTitle
                it.needShiShenTitle = view.needShiShenTitle
            }
        }
    }
}
