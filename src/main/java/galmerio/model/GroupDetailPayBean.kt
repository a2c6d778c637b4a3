package galmerio.model

/** A lamp pack about to be paid: the ids of its lamps and the chosen way to light them. */
class GroupDetailPayBean(val lampId: List<String>, var groupLampDetailPay: GroupLampDetailPay?)
