package galmerio.model

/** A lamp about to be paid: which lamp, the chosen way to light it, whether it is the first light and the user's copy. */
class PayLampData(val lampId: String?, val lampDetailPay: LampDetailPay, val isFirstBuy: Boolean, var list_id: String?)
