/*
 * Declares the same List<List<RemindType>> Type as RemindTypeListToken for Gson parsing.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import oms.mmc.almanac.gm.remind.bean.RemindType

class RemindTypeListTokenAlt : TypeToken<List<List<RemindType>>>()
