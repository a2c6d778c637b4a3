package service.api

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.velviria.almanac.bean.folklore.OmenData

/** The omen (folklore) pages, as the almanac tab's omen card opens them: the list of omens and one omen's reading (app.route.ModuleServiceImpl). */
interface OmenProvider : IProvider {
    fun openFolkloreMain(context: Context)
    fun showFolkloreSolve(context: Activity, data: Any)
    fun openOmenList(context: Context) = openFolkloreMain(context)
    fun openOmenDetail(activity: Activity, data: OmenData) = showFolkloreSolve(activity, data)
}
