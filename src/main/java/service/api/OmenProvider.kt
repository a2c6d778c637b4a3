package service.api

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.velviria.almanac.bean.folklore.OmenData

/** The omen (folklore) module's pages, as the almanac tab's omen card opens them: the list of omens and one omen. */
interface OmenProvider : IProvider {
    fun openOmenList(context: Context)
    fun openOmenDetail(activity: Activity, data: OmenData)
}
