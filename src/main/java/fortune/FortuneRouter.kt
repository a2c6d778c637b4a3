package fortune

import android.app.Activity
import android.content.Context
import android.content.Intent
import service.QifuService
import service.ServiceLocator

/** Opens the prayer and VIP pages that module targets name; nothing when their module is not in the app. */
object FortuneRouter {

    fun openQifu(context: Context) {
        val page = ServiceLocator.get().getService(QifuService::class.java)?.getQifuActivityClass() ?: return
        val intent = Intent(context, page)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A prayer page by its number and extras, as the rate dialog opens it: the prayer hall. */
    fun openPage(context: Context, page: Int, extras: android.os.Bundle?) = openQifu(context)

    fun openVip(context: Context) {
        ServiceLocator.get().almanacService()?.openVipIntro(context, 0)
    }
}
