/*
 * Carries the BaseBean<YunShiData> Type that requestYunShi uses when Gson parses the decrypted
 * data.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData

class YunShiTypeToken : TypeToken<BaseBean<YunShiData>>()
