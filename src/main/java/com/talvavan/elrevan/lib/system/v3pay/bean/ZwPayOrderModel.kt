package com.talvavan.elrevan.lib.system.v3pay.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One paid order of the pay centre's order list (/pay/order/list): what was bought, and when it was paid. */
class ZwPayOrderModel : Serializable {
    var id: String? = null
    var subject: String? = null
    var description: String? = null

    @SerializedName(value = "paid_at", alternate = ["created_at"])
    var paidAt: String? = null

    var module: Module? = null

    class Module : Serializable {
        var name: String? = null
    }
}
