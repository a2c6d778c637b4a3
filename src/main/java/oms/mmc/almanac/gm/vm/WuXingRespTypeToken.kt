/*
 * Supplies the WuXingResp Type that requestWuXing passes to GsonUtils.fromJson.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.dress.bean.WuXingResp

class WuXingRespTypeToken : TypeToken<WuXingResp>()
