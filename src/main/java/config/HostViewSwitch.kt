package config

/**
 * Whether the debugging view that switches the server host may show; the application turns it off at start.
 */
object HostViewSwitch {
    var enabled: Boolean = true
}
