package pay

import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** Whether a person of the Ziwei contacts has paid readings: the services kept with the person. */
class PayRecordHelper private constructor() {

    fun isPaid(contact: ElrevanContact): Boolean = contact.services.isNotEmpty()

    companion object {
        /** The services of the whole chart reading, the four that open every life event (ServiceAccess). */
        @JvmField
        val SERVICE_ITEMS = arrayOf("marriage", "cause", "fortune", "health")

        private val shared by lazy { PayRecordHelper() }

        @JvmStatic
        fun getInstance(): PayRecordHelper = shared
    }
}
