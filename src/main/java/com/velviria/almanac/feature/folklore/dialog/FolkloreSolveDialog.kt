/*
 * Shows the interpretation of one OmenData in a centered dialog backed by a SolveDialogVm that is
 * shared at activity scope. Callers must open it through show(activity, data), which stores the
 * item before the fragment manager creates the dialog; onCreateView then hands that item to the
 * view model and wires the buttons. The cancel button dismisses the dialog, the advert button asks
 * the view model to play a video, and the VIP button opens the VIP intro. Any non-null VIP service
 * value unlocks the content.
 */
package com.velviria.almanac.feature.folklore.dialog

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
import androidx.fragment.app.activityViewModels
import app.nav.ModuleRouter
import account.VipManager
import app.util3.DensityUtils
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.FolkloreDialogDecodeBinding
import com.velviria.almanac.feature.folklore.vm.SolveDialogVm

/**
 * 民俗解读弹窗
 */
class FolkloreSolveDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so the same SolveDialogVm instance outlives a dismissal and is
     * reused on the next opening.
     */
    private val dialogVm by activityViewModels<SolveDialogVm>()
    private var data: OmenData? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window is MATCH_PARENT wide, so the 30dp side padding on the decor view is what
        // leaves a margin on each edge.
        val padding = DensityUtils.dp2px(30)
        dialog.window?.decorView?.setPadding(padding, 0, padding, 0)
        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // Writes the edited params back so the window applies the new size and gravity.
            dialog.window!!.attributes = this
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FolkloreDialogDecodeBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.vm = dialogVm
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnAdvert.setOnClick { dialogVm.showVideo(requireActivity()) }
        binding.btnVip.setOnClick { ModuleRouter.openVipIntro(it.context) }
        // The view model only gets data when show() set it; otherwise it keeps its previous
        // content.
        data?.let { dialogVm.onChangeData(it) }
        // Tied to this fragment's lifecycle, so the observer goes away with the dialog.
        VipManager.instance.vipService.observe(this) { if (it != null) dialogVm.unlockData() }
        return binding.root
    }

    /**
     * Use this instead of DialogFragment.show so the item is set first; the tag is the class's
     * simple name.
     */
    fun show(activity: FragmentActivity, data: OmenData) {
        this.data = data
        super.show(activity.supportFragmentManager, FolkloreSolveDialog::class.java.simpleName)
    }
}
