/*
 * Holds two string values as an immutable, serializable data class.
 */
package com.talvavan.elrevan.lib.system.bean

import java.io.Serializable

data class ElreVanHomeViewBean(val liuyueTime: String, val liunianImgUrl: String): Serializable
