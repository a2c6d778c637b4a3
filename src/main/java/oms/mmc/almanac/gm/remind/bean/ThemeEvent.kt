/*
 * Holds one integer theme value in an immutable event object.
 */
package oms.mmc.almanac.gm.remind.bean

class ThemeEvent(val theme: Int)
