package subscribe

import android.content.Context
import hotyear.HotYearProvider
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import pay.PayRecordHelper

/** Whether the person holds the reading of the flowing year the pages offer first (the hot year). */
object YearSubscribeChecker {
    fun check(context: Context, userId: String, contact: ElrevanContact?, callback: (Boolean) -> Unit) {
        callback(PayRecordHelper.getInstance().isPaid(contact, HotYearProvider.instance.getHotYear(context).toString()))
    }
}
