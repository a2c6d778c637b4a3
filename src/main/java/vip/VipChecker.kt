package vip

/** The host application's pay choice: an application that is one says whether purchases go through the store (GM pay). */
interface VipChecker {
    fun useGmPay(): Boolean
}
