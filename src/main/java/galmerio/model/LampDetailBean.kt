package galmerio.model

import com.velviria.almanac.base.bean.BaseHttpBean

/** The lamp server's answer to /api/v2/lamp/detail: the asked lamp (and its siblings) in the app server's envelope. */
class LampDetailBean : BaseHttpBean<@JvmSuppressWildcards List<LampDetailData>>()
