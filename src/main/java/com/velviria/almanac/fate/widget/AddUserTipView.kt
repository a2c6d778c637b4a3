/*
 * An "add user" prompt that inflates its own layout and, when the add control is tapped, opens
 * CompleteUserInfoActivity. The addUserType read from the XML attributes is passed as the
 * "keyType" extra. Attributes are read before inflation, so the type is set before any click can
 * happen.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.ext.buildLaunchSpec
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.CompleteUserInfoActivity
import com.velviria.almanac.fate.databinding.FateViewAddNoneUserAddBinding

class AddUserTipView: LinearLayout {

    /**
     * Stays 0 when the attribute is absent from the XML.
     */
    private var addUserType: Int = 0

    private lateinit var binding: FateViewAddNoneUserAddBinding

    /**
     * Delegates with defStyle 0, so XML inflation runs the same attribute reading and inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
        binding = FateViewAddNoneUserAddBinding.inflate(LayoutInflater.from(context), this, true)
        binding.vTvAdd.setOnClickListener {
            onAddClick(context, this, it)
        }
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.AddUserTipView, defStyle, 0).apply {
            addUserType = getInt(R.styleable.AddUserTipView_addUserType,0)
            recycle()
        }
    }

    companion object {
        /**
         * The type is read from the view at click time.
         */
        private fun onAddClick(context: Context, view: AddUserTipView, vTvAdd: View?) {
            context.buildLaunchSpec(CompleteUserInfoActivity::class.java)
                .putExtra("keyType", view.addUserType).start()
        }
    }
}
