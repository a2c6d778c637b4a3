/*
 * Shows a wallpaper's name and intro in a dialog built on BaseBindingDialog. initViews copies the
 * two texts onto the binding and wires the close button. onDismiss runs the framework's handling
 * first, then the caller's callback.
 */
package com.velviria.almanac.feature.wallpaper.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.WallpaperDialogIntroBinding
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper
import com.velviria.almanac.fragment.BaseBindingDialog

/** The words of [wallpaper]; [onDismiss] runs when the dialog closes. */
class WallpaperIntroDialog(private val wallpaper: Wallpaper, private val onDismiss: () -> Unit) :
    BaseBindingDialog<WallpaperDialogIntroBinding>() {

    override fun initViews(binding: WallpaperDialogIntroBinding) {
        binding.tvName.text = wallpaper.name
        binding.tvIntro.text = wallpaper.intro
        // dismissAllowingStateLoss does not throw if the tap lands after the host has saved its
        // state.
        binding.btnClose.setOnClick { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the close button and after any other dismissal the framework reports.
        onDismiss()
    }

    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)
}
