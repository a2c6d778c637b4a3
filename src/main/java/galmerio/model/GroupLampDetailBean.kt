package galmerio.model

import com.velviria.almanac.base.bean.BaseHttpBean

/** The lamp server's answer to /api/v2/pack/detail in the app server's envelope. */
class GroupLampDetailBean : BaseHttpBean<GroupLampDetailData>()
