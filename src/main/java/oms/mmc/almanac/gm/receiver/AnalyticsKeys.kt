package oms.mmc.almanac.gm.receiver

/** The analytics event that LoginReceiver sends once the account's contacts are synced after a login. */
object AnalyticsKeys {
    const val EVENT_ID = "login_sync"
    const val EVENT_LABEL = "登入後同步"
}
