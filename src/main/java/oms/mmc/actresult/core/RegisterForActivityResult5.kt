/*
 * Result callback taking a result code and optional Intent; it ignores both.
 */
package oms.mmc.actresult.core

import android.content.Intent

object RegisterForActivityResult5 : (Int, Intent?) -> Unit {
    override fun invoke(p1: Int, p2: Intent?) {
        // do nothing...
    }
}
