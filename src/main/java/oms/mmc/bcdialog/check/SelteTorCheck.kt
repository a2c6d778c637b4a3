package oms.mmc.bcdialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import oms.mmc.bcdialog.SelteTor
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.fastdialog.check.CheckDialog
import oms.mmc.repository.dto.model.BCData

/** One content-service pop-up in a chain of dialogs: the config's own pop-up view for the item, else a SelteTor. */
class SelteTorCheck(activity: FragmentActivity?, private val config: BCConfig, val data: BCData) : CheckDialog(activity) {

    override fun createPopup(activity: FragmentActivity): BasePopupView =
        config.dialogInstance?.invoke(activity, config, data) ?: SelteTor(activity, config, data)
}
