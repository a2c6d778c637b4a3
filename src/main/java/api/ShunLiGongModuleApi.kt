package api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The worship module's screens ("/torranix/module/main", app.torranix.route.TorraNixRouter), under
 * the module's names.
 */
interface ShunLiGongModuleApi : IProvider {
    fun openTorraNix(context: Context?)
    fun openCaiShen(context: Context?)
    fun getCaiShenClass(): Class<*>
    fun openDaPai(context: Context?, type: Int)
    fun openZhuangZhong(context: Context?)
    fun openFangSheng(context: Context?)
    fun getFangShengClass(): Class<*>
    fun openDayTask(context: Context?)
    fun openDayTaskAt(context: Context?, index: Int)

    /* The names app.nav.ModuleRouter and the daily overview's task card open the same screens by. */
    fun openYingCaiShen(context: Context?) = openCaiShen(context)
    fun openDaPaiWei(context: Context?, type: Int) = openDaPai(context, type)
    fun openJieFu(context: Context?, index: Int) = openDayTaskAt(context, index)
    fun openTaskCenter(context: Context?) = openDayTask(context)
}
