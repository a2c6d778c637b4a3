package oms.mmc.web

/** A page that names the checkout screen its pay links open. */
interface PayActClassProvider {
    val payActClass: Class<*>?
}
