package store

/** Switches of the app's run: skipLogin leaves out the network sync after a login (nothing in this app sets it). */
object AppFlags {
    @JvmField
    var skipLogin = false
}
