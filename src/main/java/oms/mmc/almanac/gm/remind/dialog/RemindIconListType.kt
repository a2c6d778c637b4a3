/*
 * Gives Gson the full List<RemindIcon> type, which erasure would otherwise lose.
 */
package oms.mmc.almanac.gm.remind.dialog

import com.google.gson.reflect.TypeToken
import oms.mmc.almanac.gm.remind.bean.RemindIcon

class RemindIconListType : TypeToken<List<RemindIcon>>()
