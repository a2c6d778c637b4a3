package oms.mmc.util;

/** Marks a class whose members are reached by name and must keep them. */
public interface KeepMarker {
}
