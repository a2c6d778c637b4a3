/*
 * Payment event; MyFragment reloads its lamps only when isPay is true.
 */
package galmerio.event

data class MDPayEvent(
    val isPay: Boolean
)
