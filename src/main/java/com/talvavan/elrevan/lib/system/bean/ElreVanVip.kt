/*
 * Holds a single Long named expired and nothing else.
 */
package com.talvavan.elrevan.lib.system.bean

data class ElreVanVip(val expired: Long)
