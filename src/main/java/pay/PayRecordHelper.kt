package pay

import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** Whether a person of the Ziwei contacts has paid readings: the services kept with the person. */
class PayRecordHelper private constructor() {

    fun isPaid(contact: ElrevanContact): Boolean = contact.services.isNotEmpty()

    /** Whether the person has bought the given item (a flowing year "2026", a lunar month "202605"). */
    fun isPaid(contact: ElrevanContact?, item: String): Boolean = contact != null && contact.services.any { it.toString() == item }

    fun hasPayRecord(contact: ElrevanContact?, item: String): Boolean = isPaid(contact, item)

    /** isPaid under the name the Ziwei home's view model calls it by. */
    fun hasRecord(contact: ElrevanContact): Boolean = isPaid(contact)

    /** Whether the person may take the month forecast's subscription: a real person (no example) not holding it. */
    fun isSubscribeEnabled(contact: ElrevanContact?): Boolean =
        contact != null && !contact.isExample && !isPaid(contact, payment.PayController.SUBS_PRODUCTS[0][0])

    /** The lunar months (yyyyMM) the person has bought. */
    fun getPaidMonths(contact: ElrevanContact?): List<String> =
        contact?.services?.map { it.toString() }?.filter { it.length == 6 && it.all(Char::isDigit) } ?: emptyList()

    /** Whether the person bought the whole chart at the discount price. */
    fun isDiscountVip(contact: ElrevanContact?): Boolean = isPaid(contact, "elrevan_mingpan_all_discount")

    companion object {
        /** The services of the whole chart reading, the four that open every life event (ServiceAccess). */
        @JvmField
        val SERVICE_ITEMS = arrayOf("marriage", "cause", "fortune", "health")

        private val shared by lazy { PayRecordHelper() }

        @JvmStatic
        fun getInstance(): PayRecordHelper = shared
    }
}
