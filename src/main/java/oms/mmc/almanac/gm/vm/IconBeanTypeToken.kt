/*
 * Gson type token that captures BuddhaMainIconBean for JSON conversion.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean

class IconBeanTypeToken : TypeToken<BuddhaMainIconBean>()
