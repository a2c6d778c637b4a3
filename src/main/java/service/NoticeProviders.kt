package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/*
 * What the reminder engine (com.velviria.almanac.service.RemindService) asks of other modules for
 * its daily notices; each module's provider implements it (ServiceLocator finds it among the
 * route tables' providers).
 */

/** The prayer module's daily notices: the evening one and the one of the user's own lamp. */
interface QifuProvider : IProvider {
    fun notifyNight(context: Context)
    fun notifyMyLamp(context: Context)
}

/** The special days' noon notice. */
interface SpecialProvider : IProvider {
    fun notifySpecial(context: Context)
}

/** The fortune module's texts of the day's and the week's fortune notice (JSON of a YunShiNotify). */
interface YunShiService : IProvider {
    fun getTitle(): String?
    fun getSubtitle(): String?
}
