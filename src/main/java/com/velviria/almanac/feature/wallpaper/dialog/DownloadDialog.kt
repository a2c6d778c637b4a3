package com.velviria.almanac.feature.wallpaper.dialog

import androidx.fragment.app.FragmentManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.WallpaperDialogDownloadBinding
import com.velviria.almanac.fragment.BaseBindingDialog

/** Tells a non-member that saving a wallpaper first shows a full-screen ad; [onWatch] runs when the user agrees. */
class DownloadDialog(private val onWatch: () -> Unit) : BaseBindingDialog<WallpaperDialogDownloadBinding>() {

    override fun initViews(binding: WallpaperDialogDownloadBinding) {
        binding.btnCancel.setOnClick { dismissAllowingStateLoss() }
        binding.btnOk.setOnClick {
            dismissAllowingStateLoss()
            onWatch()
        }
    }

    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)
}
