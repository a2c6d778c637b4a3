/*
 * Clears the cached HTTP parameters whenever invoked, and the integer argument is ignored.
 */
package com.talvavan.elrevan.lib.system.utils

internal class MMCHttpParamsReceiverCallback : (Int) -> Unit {
    override operator fun invoke(i1: Int) {
        MMCHttpParamsManager.setCachedParams(null)
    }
}
