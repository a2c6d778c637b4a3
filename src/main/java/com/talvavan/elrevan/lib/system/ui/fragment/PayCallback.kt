/*
 * Failure callback for PayController that ignores every failure.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import callback.OnFailCallback

class PayCallback : OnFailCallback {
    override fun onFail() {

    }

}
