package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseHttpBean
import oms.mmc.almanac.gm.remind.bean.RemindListBean

/**
 * @desc 信息通知列表数据类型标识
 */
internal class RemindListTypeToken : TypeToken<BaseHttpBean<RemindListBean>>()
