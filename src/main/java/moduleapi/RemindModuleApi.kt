package moduleapi

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The reminders module ("/remind/module/main", remind.RemindModule): its host screen on a tab. */
interface RemindModuleApi : IProvider {
    fun openRemindHost(context: Context, type: Int)

    /** The name app.nav.ModuleRouter opens the host by. */
    fun openRemind(context: Context, type: Int) = openRemindHost(context, type)
}
