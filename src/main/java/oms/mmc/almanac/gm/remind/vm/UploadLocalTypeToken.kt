/*
 * Carries the runtime generic type BaseHttpBean<RemindBean?> so Gson can parse upload replies.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseHttpBean
import oms.mmc.almanac.gm.remind.bean.RemindBean

internal class UploadLocalTypeToken : TypeToken<BaseHttpBean<RemindBean?>>()
