package api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The worship module's screens ("/torranix/module/main", app.torranix.route.TorraNixRouter), under
 * the module's names and the names app.nav.ModuleRouter opens them by.
 */
interface ShunLiGongModuleApi : IProvider {
    fun openTorraNix(context: Context?)
    fun openCaiShen(context: Context?)
    fun openDaPai(context: Context?, type: Int)
    fun openZhuangZhong(context: Context?)
    fun openFangSheng(context: Context?)
    fun openDayTaskAt(context: Context?, index: Int)

    fun openYingCaiShen(context: Context?) = openCaiShen(context)
    fun openDaPaiWei(context: Context?, from: Int) = openDaPai(context, from)
    /** The daily blessing ("jiefu") is a day's task page, behind the login. */
    fun openJieFu(context: Context?, type: Int) = openDayTaskAt(context, type)
}
