package oms.mmc.util;

/** A click listener that lets one click through in a short while (SafeClickListener), its click as onSingleClick. */
public abstract class SingleClickListener extends SafeClickListener {
}
