/*
 * Ignores any error from the life remind load, so no state is changed.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

class LifeRemindErrorConsumer : Consumer<Throwable> { override fun accept(it: Throwable) {} }
