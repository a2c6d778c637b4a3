package router

import android.content.Context
import service.ServiceLocator

/** The prayer hub's links into the lamps and the treasure shop, through the prayer module's route service. */
object PageJumper {
    @JvmStatic
    val instance: PageJumper
        get() = this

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
}
