package galmerio.model

/** One way to light a lamp pack: the same fields as a single lamp's. */
class GroupLampDetailPay : LampDetailPay()
