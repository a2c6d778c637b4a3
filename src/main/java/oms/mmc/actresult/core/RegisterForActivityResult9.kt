/*
 * Callback that takes a non-null Intent and does nothing with it.
 */
package oms.mmc.actresult.core

import android.content.Intent

object RegisterForActivityResult9 : (Intent) -> Unit {
    override fun invoke(p1: Intent) {

    }
}
