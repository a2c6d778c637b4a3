/*
 * Captures BaseBean<TaskFinishBean> as a full generic Type, so Gson can build the nested data
 * type.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.TaskFinishBean

class TaskFinishTypeToken : TypeToken<BaseBean<TaskFinishBean>>()
