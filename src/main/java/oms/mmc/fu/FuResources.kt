package oms.mmc.fu

import oms.mmc.fu.dade.R

/** The charms' texts by kind: [lampDescs] holds, for kind n at n - 1, the string array of its charms' descriptions by id (this app's charms are all of kind 7). */
object FuResources {
    @JvmField
    val lampDescs = IntArray(FyLingFuActivity.TYPE) { R.array.fy_lingfu_descs }

    /** [lampDescs] under the name the second charm widget reads. */
    @JvmField
    val descArrays = lampDescs
}
