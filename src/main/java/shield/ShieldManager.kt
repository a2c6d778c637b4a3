package shield

/** The shield (review mode, which hides the paid readings) and the pages that hear of its change, by key. Off unless turned on. */
object ShieldManager {
    private val listeners = LinkedHashMap<String, ShieldListener>()

    var isShield: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            listeners.values.toList().forEach { it.onShieldChanged(value) }
        }

    fun register(key: String, listener: ShieldListener) {
        listeners[key] = listener
    }

    fun unregister(key: String) {
        listeners.remove(key)
    }
}
