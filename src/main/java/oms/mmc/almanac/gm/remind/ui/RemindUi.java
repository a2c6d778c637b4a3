/*
 * Empty final class with no members and no behavior.
 */
package oms.mmc.almanac.gm.remind.ui;

public final class RemindUi {

}
