/*
 * Captures List<List<RemindType>> as a runtime Type for Gson to parse nested remind type lists.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import oms.mmc.almanac.gm.remind.bean.RemindType

class RemindTypeListToken : TypeToken<List<List<RemindType>>>()
