/*
 * Captures BaseHttpBean<Any> as a runtime type for JSON conversion of response bodies.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseHttpBean

class BaseHttpBeanObjectToken : TypeToken<BaseHttpBean<Any>>()
