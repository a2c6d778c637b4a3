package c3

import com.google.gson.Gson
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator
import oms.mmc.pay.MMCPayController

/** A payment's service content: the person's id, digest and the services bought, as JSON. */
class ServiceContentConverter {
    /** convert under the name the Ziwei year's pay page calls it by. */
    fun getServiceContent(decorator: ElrevanContactDecorator): MMCPayController.ServiceContent = convert(decorator)

    fun convert(decorator: ElrevanContactDecorator): MMCPayController.ServiceContent {
        val content = mapOf(
            "contact_id" to decorator.contact.id,
            "contact_digest" to decorator.contact.contact_digest,
            "services" to decorator.services
        )
        return MMCPayController.ServiceContent(1, Gson().toJson(content))
    }
}
