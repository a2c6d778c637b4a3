/*
 * A TypeToken subclass keeps BaseBean<TaskListBean>'s generic type for Gson parsing.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.TaskListBean

class TaskListTypeToken : TypeToken<BaseBean<TaskListBean>>()
