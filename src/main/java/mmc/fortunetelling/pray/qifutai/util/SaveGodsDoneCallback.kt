/*
 * Runs after SaveGodsAction completes and hands the saved list to callback with a null message,
 * ignoring its Unit argument.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.dao.God

internal  class SaveGodsDoneCallback(
    private val callback: ((List<God>?, String?) -> Unit)?,
    private val list: List<God>?
) :(Unit?) -> Unit
 {

     override fun invoke(value: Unit?) {
         this.callback?.invoke(
             list, null
         )
     }

 }
