package router

import android.content.Context
import service.ServiceLocator

/** The prayer hub's links into the lamps and the treasure shop, through the prayer module's route service. */
class PageJumper private constructor() {
    companion object {
        /** The links themselves, as the Ziwei pages reach them (PageJumper.INSTANCE, PageJumper.Companion). */
        @JvmField
        val INSTANCE = this

        /** The lamp [lampId] (an empty or "0" id opens the lamp hall). */
        fun jump(context: Context?, lampId: String) {
            context ?: return
            ServiceLocator.get().fubiService().openWithUrl(context, lampId)
        }

        /** The treasure shop at goods [goodsId], where a treasure is bought to be consecrated (供請). */
        fun gotoGongFengActivity(context: Context?, goodsId: String) {
            context ?: return
            ServiceLocator.get().fubiService().openWithId(context, goodsId.toIntOrNull())
        }

        /** The lamps (祈福明灯) under the names the Ziwei settings and readings open them by. */
        fun open(context: Context?, lampId: String) = jump(context, lampId)

        fun jumpToQfmd(context: Context?, lampId: String) = jump(context, lampId)
    }
}
