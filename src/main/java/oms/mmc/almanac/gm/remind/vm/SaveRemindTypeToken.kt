/*
 * A Gson type token that lets a JSON converter parse a BaseHttpBean<RemindBean> response.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseHttpBean
import oms.mmc.almanac.gm.remind.bean.RemindBean

internal class SaveRemindTypeToken : TypeToken<BaseHttpBean<RemindBean>>()
