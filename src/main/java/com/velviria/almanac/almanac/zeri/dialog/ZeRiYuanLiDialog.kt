/*
 * Shows a bottom dialog that explains one kind of date selection. The kind's name arrives as a
 * fragment argument and is looked up through YiJiHelper. The entry's title and its suitable and
 * unsuitable items are written into one text view. Callers build the dialog with newInstance,
 * which stores the name in the arguments bundle that initViews reads back.
 */
package com.velviria.almanac.almanac.zeri.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ZeriDialogYuanliBinding
import com.velviria.almanac.base.ext.localizeChineseSimplified
import com.velviria.almanac.base.helper.YiJiHelper
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import app.util3.ScreenUtils2
import locale.widget.LocaleHelper

class ZeRiYuanLiDialog : BaseBindingDialog<ZeriDialogYuanliBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        val windowDecorView = window?.decorView
        windowDecorView?.setPadding(0, 0, 0, 0)
        val attributes = dialog.window?.attributes
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is fixed at 40% of the screen whatever the content length; for example, a
            // 2000 px screen gives an 800 px sheet.
            attributes.height = (ScreenUtils2.getScreenHeight(dialog.context) * 0.4f).toInt()
            attributes.gravity = Gravity.BOTTOM
            dialog.window!!.attributes = attributes
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    override fun initViews(viewBinding: ZeriDialogYuanliBinding) {

        val type = arguments?.getString(TYPE)

        viewBinding.ivClose.setOnClick {
            dismissNow()
        }

        // After LocaleHelper.decryptText, two traditional characters are replaced by their
        // simplified forms, so the lookup key can differ from the raw argument.
        var name = LocaleHelper.decryptText(type)?.replace("髮","发")?.replace("鬥","斗")

        val entity = YiJiHelper.findZeRiByName(requireContext(), name)

        // The title shows the raw argument, not the converted lookup name.
        viewBinding.tvTitle.text = getString(R.string.alc_almanac_zeri_text_type_title, type)

        if (entity != null) {
            // The view is cleared first because every call below appends to whatever it already
            // holds.
            viewBinding.tvContent.text = ""
            viewBinding.tvContent.appendAbsoluteSize(
                entity.title?.localizeChineseSimplified() + "\n",
                Color.BLACK
            )
            // Each section header is added only when its text is non-blank. The suitable section
            // ends with a newline, and the unsuitable section, being last, does not.
            if (!entity.yi.isNullOrBlank()) {
                viewBinding.tvContent.appendAbsoluteSize("宜：\n", Color.parseColor("#ef7511"))
                viewBinding.tvContent.append(entity.yi?.localizeChineseSimplified() + "\n")
            }
            if (!entity.ji.isNullOrBlank()) {
                viewBinding.tvContent.appendAbsoluteSize("忌：\n", Color.parseColor("#ef7511"))
                viewBinding.tvContent.append(entity.ji?.localizeChineseSimplified().toString())
            }

        } else {
            //直接显示暂无数据
            viewBinding.tvContent.text = getString(R.string.alc_comment_no_data)
        }
    }

    companion object {
        private const val TYPE = "TYPE"

        @JvmStatic
        fun newInstance(type: String?): ZeRiYuanLiDialog {
            val dialog = ZeRiYuanLiDialog()
            val bundle = Bundle().apply {
                putString(TYPE, type)
            }
            dialog.arguments = bundle
            return dialog
        }

    }


}
