/*
 * Ignores the Boolean result and passes the stored propId to the optional finish callback.
 */
package mmc.fortunetelling.pray.qifutai.util

class AddUserPropNumToDBCallback(private var finishCallback: ((Int) -> Unit)?,private var propId: Int) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        finishCallback?.invoke(this.propId)
    }

}
