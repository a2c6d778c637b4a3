/* Stand-in for the habits module's router, which is not in the project: there is no habit column page, so nothing opens. */
package share

import android.content.Context
import oms.mmc.app.almanac.ui.note.userhabit.common.bean.SubscribeColumnBean

object ShareRouter {
    fun openSubscribeColumn(context: Context, column: SubscribeColumnBean, source: String) {}
}
