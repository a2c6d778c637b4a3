/*
 * When the user taps rate, stores the rated flag, closes the dialog without regard to saved state
 * and asks the view model to grant the reward.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.dialog.RateDialog
import storage.KvStore

class RateDialogCallback(
    private val dialog: RateDialog,
    private val vm: BuddhaVM
) : RateDialog.OnRateClickListener {

    override fun onRateClick() {
        KvStore.setRated(true)
        dialog.dismissAllowingStateLoss()
        vm.getReward()
    }
}
