/*
 * Waits for the animal view's first layout after it is made visible, then starts the spawn
 * animation with the count, start point and level it was given.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import android.view.ViewTreeObserver

class AnimalLayoutListener(private val view: View, private val activity: FangShengActivity, private val animalNum: Int, private val x: Int, private val y: Int, private val level: String) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.apply {
            // The spawn uses the activity's currentAnimal icon, so that field must already be set
            // when the selection dialog is opened.
            viewBinding.avAnimal.run {
                count = animalNum
                spawnFrogs(currentAnimal?.icon_url, this@AnimalLayoutListener.x, this@AnimalLayoutListener.y, level, AnimalFinishListener(this@apply))
            }
        }
        // The listener removes itself, so the spawn runs once and not on every later layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
