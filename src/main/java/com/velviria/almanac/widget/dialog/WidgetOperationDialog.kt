/*
 * Shows a centered dialog that plays a looping guide video with touch gestures turned off, above a
 * tips text built from a manufacturer-dependent label and the app name. The video player follows
 * the fragment lifecycle: it pauses in onPause, resumes in onResume, and is released in
 * onDestroyView. The OK button calls onClickCancelListener first and then dismisses the dialog.
 */
package com.velviria.almanac.widget.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.nav.ModuleNavigator
import app.util3.ScreenUtils2
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcDialogWidgetOpBinding
import com.shuyu.gsyvideoplayer.GSYVideoManager
import java.util.Locale

class WidgetOperationDialog : BaseBindingDialog<AlcDialogWidgetOpBinding>() {

    companion object {
        fun newInstance(): WidgetOperationDialog {
            return WidgetOperationDialog()
        }
    }

    /**
     * Optional callback set by the caller; it runs only from the OK button, not when the dialog is
     * cancelled by a tap outside.
     */
    var onClickCancelListener: View.OnClickListener? = null

    /**
     * Every call goes through viewBinding?, so nothing plays if the binding is null; the player is
     * configured before startPlayLogic so looping and orientation settings apply to this run.
     */
    private fun loadVideo(url: String) {
        viewBinding?.videoPlayer?.setUp(url, true, "")
        viewBinding?.videoPlayer?.setIsTouchWiget(false)
        //不需要屏幕旋转
        viewBinding?.videoPlayer?.setNeedOrientationUtils(false)
        //循环播放
        viewBinding?.videoPlayer?.setLooping(true)
        viewBinding?.videoPlayer?.startPlayLogic()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        if (lp != null) {
            // The dialog is 90% of the screen width, so a 1080 px wide screen gives 972 px.
            lp.width = (ScreenUtils2.getScreenWidth() * 0.9F).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            // The changed attributes are assigned back so the window applies them; window is known
            // to be non-null here because lp came from it.
            dialog.window!!.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks are cleared before release so that no player event reaches a view that is
        // being torn down.
        viewBinding?.videoPlayer?.setVideoAllCallBack(null)
        viewBinding?.videoPlayer?.release()
        // This releases every video held by the shared GSYVideoManager, not only this dialog's
        // player.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        viewBinding?.videoPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.videoPlayer?.onVideoResume()
    }

    override fun initViews(binding: AlcDialogWidgetOpBinding) {
        loadVideo("https://media.example/file/d70fa6b2-df2b-44f2-8e4d-ab620efa8717.mp4")
        // Lowercasing lets the substring checks below match the manufacturer name whatever its
        // case.
        val brand = Build.MANUFACTURER.lowercase(Locale.getDefault())
        // The first matching substring wins, and any other manufacturer gets the last, default
        // label.
        val type = if (brand.contains("realme")) {
            "外掛程式"

        } else if (brand.contains("oppo")) {
            "插件"

        } else if (brand.contains("huawei")) {
            "窗口小工具"
        } else {
            "添加小部件"
        }
        binding.tvOther.setOnClickListener { ModuleNavigator.openModule(context, Module.ServiceConsultation) }
        // Format arguments are, in order, the manufacturer label and then the app name.
        binding.tvTips.text = ResourceHelper.getFormattedString(R.string.alc_widget_tips,type, getString(R.string.almanac_app_name))
        binding.btnOk.setOnClickListener {
            onClickCancelListener?.onClick(it)
            dismiss()
        }
    }


}
