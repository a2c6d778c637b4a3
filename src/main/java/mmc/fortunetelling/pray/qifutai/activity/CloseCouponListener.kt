/*
 * Click handler that hides the coupon card layout it was built with by setting its visibility to
 * GONE.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import oms.mmc.util.SafeClickListener

class CloseCouponListener(private val layout: ConstraintLayout) : SafeClickListener() {
    override fun onSafeClick(view: View) {
        layout.visibility = View.GONE
    }
}
