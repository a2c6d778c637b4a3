/*
 * Event object that carries nothing but an Int reminder id.
 */
package oms.mmc.almanac.gm.remind.bean

class RemindLaterEvent (val remindId: Int)
