/*
 * A lock panel that inflates its layout into itself, puts the lockSubtitle attribute into the
 * subtitle text when one is given, and on a tap anywhere logs an analytics event and starts
 * BaziVIPActivity. The constructor runs initAttr, initView and initListener in that order.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import analytics2.AnalyticsEvents
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.databinding.FateViewLockBinding

class FateLockBoxView : ConstraintLayout {

    private var mSubtitle: String? = null

    private lateinit var mViewBinding: FateViewLockBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // initAttr must run before initView, which reads mSubtitle.
        initAttr(attrs, defStyleAttr)
        initView()
        initListener()
    }

    private fun initAttr(attrs: AttributeSet?, defStyleAttr: Int) {
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.FateLockBoxView, defStyleAttr, 0)
        // Null when the attribute is absent, in which case initView keeps the layout's own
        // subtitle.
        mSubtitle = arr.getString(R.styleable.FateLockBoxView_lockSubtitle)

        arr.recycle()
    }

    private fun initListener() {
        // The listener sits on this view itself, so the whole panel is the tap target.
        setOnClickListener{
            AnalyticsEvents.onEvent(context, "V614_bazi_date_lock_click")
            BaziVIPActivity.start(context)
        }
    }

    private fun initView() {
        mViewBinding = FateViewLockBinding.inflate(LayoutInflater.from(context),this,true)

        mViewBinding.let {  binding ->
            mSubtitle?.let {
                binding.vTvSubtitle.text = it
            }
        }
    }
}
