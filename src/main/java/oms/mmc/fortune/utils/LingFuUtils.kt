package oms.mmc.fortune.utils

import android.content.Context
import oms.mmc.fu.module.bean.LingFu
import provider.LingFuProvider

/** The charms the user has paid for. */
object LingFuUtils {
    @JvmStatic
    fun getAllPayedLingfu(context: Context): List<LingFu> = LingFuProvider.from(context).getAll().filter { it.isQingfu }
}
