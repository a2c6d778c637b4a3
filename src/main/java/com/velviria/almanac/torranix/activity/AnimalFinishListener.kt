/*
 * When the animal view reports its animation has ended, this hides that view and opens the
 * activity's finish dialog.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import com.velviria.almanac.torranix.view.AnimalView

class AnimalFinishListener(private val activity: FangShengActivity): AnimalView.OnFinishListener {
    override fun onFinish() {
        activity.viewBinding.avAnimal.visibility = View.GONE
        activity.showFinishDialog()
    }
}
