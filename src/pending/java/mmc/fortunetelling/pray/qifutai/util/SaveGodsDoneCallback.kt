package mmc.fortunetelling.pray.qifutai.util

import functions.BiCallback
import functions.Callback1
import com.velviria.almanac.qifu.dao.God

internal  class SaveGodsDoneCallback(
    private val callback: BiCallback<List<God>?, String?>?,
    private val list: List<God>?
) :Callback1<Unit?>
 {

     /**
      * Hands back the list that was just saved, without reading it back from storage.
      */
     override fun invoke(value: Unit?) {
         this.callback?.invoke(
             list, null
         )
     }

 }
