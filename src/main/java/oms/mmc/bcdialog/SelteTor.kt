package oms.mmc.bcdialog

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import image.loadImage
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.bcpage.databinding.BcdialogSelteTorBinding
import oms.mmc.repository.dto.model.BCData

/**
 * A content-service pop-up: the item's picture at its size, and a close button when the item asks for one. When the
 * pop-up takes taps (config.enabled), a tap on the picture closes it and opens what the item points at.
 */
open class SelteTor(protected val activity: FragmentActivity, protected val config: BCConfig, protected val data: BCData) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = oms.mmc.bcpage.R.layout.bcdialog_selte_tor

    override fun onCreate() {
        super.onCreate()
        val binding = BcdialogSelteTorBinding.bind(contentView)
        binding.vSelteTorImage.layoutParams = binding.vSelteTorImage.layoutParams.apply {
            if (data.widthDp != ViewGroup.LayoutParams.WRAP_CONTENT) width = data.widthDp
            if (data.heightDp != ViewGroup.LayoutParams.WRAP_CONTENT) height = data.heightDp
        }
        binding.vSelteTorImage.loadImage(data.img)
        binding.vSelteTorImage.setOnClickListener {
            if (!config.enabled) return@setOnClickListener
            dismiss()
            config.openPageAction?.invoke(activity, data)
        }
        binding.vSelteTorClose.visibility = if (data.isCloseButtonShow) VISIBLE else GONE
        binding.vSelteTorClose.setOnClickListener { dismiss() }
    }
}
