package vip

/**
 * The host application's word to the Ziwei pages: whether the user is a member, whether this is the Google Play (gm)
 * build, and whether purchases go through the store (GM pay). The application AlcGMApplication is one.
 */
interface VipChecker {
    fun isVip(): Boolean

    fun isGmVersion(): Boolean

    fun useGmPay(): Boolean
}
