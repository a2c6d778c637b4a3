package com.velviria.almanac.almanac.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.dialog.BaseDialogFragment

class AdDialog : BaseDialogFragment() {

    var mAdView: View? = null

    override fun setUpLayoutId(): Int {
        return R.layout.alc_dialog_ad
    }

    override fun initData() {

    }

    /**
     * mAdView must be set before the dialog builds its view. A null view (as after the system
     * recreates the dialog) leaves the frame empty; one that already has a parent cannot be added.
     */
    override fun convertView(holder: DialogHolder, dialog: BaseDialogFragment) {
        holder.getView<FrameLayout>(R.id.vFlAd).apply {
            mAdView?.let { addView(it) }
        }
        holder.getView<ImageView>(R.id.vImgClose).apply {
            setOnClickListener {
                this@AdDialog.dismiss()
            }
        }
    }

}
