/*
 * Ignores the Boolean result and passes the stored gift prop id to the optional finish callback.
 */
package mmc.fortunetelling.pray.qifutai.util

class AddUserGiftNumToDBCallback(private var finishCallback: ((Int) -> Unit)?,private var giftPropId: Int) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        finishCallback?.invoke(this.giftPropId)
    }

}
