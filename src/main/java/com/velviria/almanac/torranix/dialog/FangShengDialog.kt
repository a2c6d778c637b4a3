/*
 * Lets the user pick an amount for one AnimalConfig. newInstance stores the config in the
 * arguments under "Data", and initViews reads it back. initViews then fills the title, texts and
 * image, and shows the config's pay options in a grid through AnimalNumAdapter. The window is 90%
 * of the screen width and closes on an outside tap. Confirming passes the adapter's currentPay to
 * onAnimSelectListener and dismisses; with nothing selected, the button does nothing.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.AnimalNumAdapter
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgDialogFangshengBinding
import image.loadImage
import app.util3.ScreenUtils2

/**
 * 放生数量选择弹窗
 */
class FangShengDialog : BaseBindingDialog<SlgDialogFangshengBinding>() {

    companion object {
        /**
         * The config travels in the arguments bundle so it survives fragment recreation;
         * putSerializable requires AnimalConfig to be Serializable, and null is accepted.
         */
        fun newInstance(animalConfig: AnimalConfig?) = FangShengDialog().apply {
            this.arguments = Bundle().apply {
                this.putSerializable("Data", animalConfig)
            }
        }
    }

    /**
     * Read from the arguments in initViews; stays null when none was supplied, leaving the text
     * views empty.
     */
    private var animalConfig: AnimalConfig? = null
    var onAnimSelectListener: AnimalSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.apply {
            setPadding(0, 0, 0, 0)
        }
        dialog.window?.attributes?.apply {
            // Example: if screenWidth is 1080, the width is 1080 × 0.90 = 972, with toInt dropping
            // any fraction.
            width = (ScreenUtils2.screenWidth * 0.90f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogFangshengBinding) {
        // A missing argument yields null through the safe call and the nullable cast instead of
        // throwing.
        animalConfig = arguments?.getSerializable("Data") as AnimalConfig?
        binding.apply {
            tvTitle.text = animalConfig?.name
            tvYuYi.text = animalConfig?.summary
            tvDesc.text = animalConfig?.description
            ivAnimal.loadImage(animalConfig?.icon_url)
            val numTip = SpannableString(getString(R.string.slg_fangsheng_num))
            // Colours characters 4 and 5 (end index 6 is exclusive) of the string resource; the
            // resource must be at least 6 characters long or setSpan throws.
            numTip.setSpan(
                ForegroundColorSpan(Color.parseColor("#B0230F")),
                4, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvNumTip.text = numTip
            rvNum.addItemDecoration(GridDecoration().setSizeDp(10f, 0f))
            // A missing unit is passed to the adapter as an empty string.
            val animalNumAdapter = AnimalNumAdapter(animalConfig?.unit.orEmpty())
            rvNum.adapter = animalNumAdapter
            animalNumAdapter.resetNotify(animalConfig?.pays)
            btnOk.setOnClick {
                // This guard keeps the dialog open, with no callback, until the adapter has a
                // selected pay.
                if (animalNumAdapter.currentPay == null) {
                    return@setOnClick
                }
                onAnimSelectListener?.onAnimalSelected(animalNumAdapter.currentPay)
                dismiss()
            }
        }
    }

    /**
     * Receives the confirmed choice; the type allows null, but the button calls it only after
     * checking currentPay against null.
     */
    interface AnimalSelectListener {
        fun onAnimalSelected(animalPay: AnimalPay?)
    }
}
