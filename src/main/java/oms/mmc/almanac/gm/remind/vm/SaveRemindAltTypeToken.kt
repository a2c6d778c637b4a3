/*
 * A Gson type token for BaseHttpBean<RemindBean>, the same generic type as SaveRemindTypeToken.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseHttpBean
import oms.mmc.almanac.gm.remind.bean.RemindBean

internal class SaveRemindAltTypeToken : TypeToken<BaseHttpBean<RemindBean>>()
