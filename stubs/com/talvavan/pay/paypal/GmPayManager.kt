/* Stand-in for the pay SDK's Google Play pay manager, which is not rebuilt: it keeps the app's pay handler (the pages that open a pay key). */
package com.talvavan.pay.paypal

class GmPayManager private constructor() {
    private var payHandler: GmPayHandler? = null

    fun setPayHandler(handler: GmPayHandler?) {
        payHandler = handler
    }

    companion object {
        private val shared = GmPayManager()

        @JvmStatic
        fun getInstance(): GmPayManager = shared
    }
}
