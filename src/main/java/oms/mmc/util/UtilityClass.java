package oms.mmc.util;

/** Marks a class that holds only static helpers and is never made. */
public interface UtilityClass {
}
