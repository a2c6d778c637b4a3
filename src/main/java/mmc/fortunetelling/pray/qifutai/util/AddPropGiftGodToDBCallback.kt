/*
 * Ignores the Boolean result and only runs the optional finish callback.
 */
package mmc.fortunetelling.pray.qifutai.util

class AddPropGiftGodToDBCallback(private var finishCallback: (() -> Unit)?) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        finishCallback?.invoke()
    }

}
