/*
 * Shows one luck category for today in a centred dialog. show picks the tip matching the LuckType
 * from a YunshiToday, stores it with the type and adds the fragment. onCreateDialog then sizes the
 * window, and onCreateView fills the layout from the stored tip. Both fields must be set before
 * the fragment is shown, because onCreateView reads them only when the view is built.
 */
package com.velviria.almanac.yunshi.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.util3.DensityUtils
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.Tip
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.base.databinding.YunshiDialogTodayLuckBinding
import com.velviria.almanac.modelnterface.module.feature_module.type.LuckType

class YunShiLuckDialog : DialogFragment() {
    /**
     * Defaults to COLOR, and show overwrites it together with data.
     */
    private var type: LuckType = LuckType.COLOR
    private var data: Tip? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The 30dp side padding on the decor view keeps the full-width window away from the screen
        // edges.
        val padding = DensityUtils.dpToPx(30)
        dialog.window?.decorView?.setPadding(padding, 0, padding, 0)
        val attributes = dialog.window?.attributes
        attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = YunshiDialogTodayLuckBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnFinish.setOnClickListener {
            dismiss()
        }

        // With no tip stored the layout stays as inflated; otherwise the title and hint use the
        // type's name, and the value and analysis come from the tip.
        data?.let {
            val name = getString(type.text)
            binding.tvTitle.text = "今日$name"
            binding.tvLuckContent.setTextColor(type.color)
            binding.tvLuckContent.text = it.value
            binding.tvTips.text = it.analysis
            binding.tvTip2.text = "*添加个性化档案能获得更准确的${name}推荐"
        }

        return binding.root
    }

    fun show(activity: FragmentActivity, type: LuckType, data: YunshiToday) {
        data.tips?.let {
            // type.tips is an index into the tips list, so a list that is too short returns
            // without showing anything: with 3 tips, index 3 returns, while index 2 shows the
            // third tip.
            if (it.isEmpty() || it.size <= type.tips) return
            this.data = it[type.tips]
            this.type = type
            show(activity.supportFragmentManager, YunShiLuckDialog::class.java.simpleName)
        }
    }
}
