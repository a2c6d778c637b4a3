/*
 * Captures BaseBean<FinishReward> as a full generic Type, which finishTaskRequest hands to
 * JsonConverter.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FinishReward

class FinishRewardTypeToken : TypeToken<BaseBean<FinishReward>>()
