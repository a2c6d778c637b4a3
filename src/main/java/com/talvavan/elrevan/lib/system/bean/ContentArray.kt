/*
 * Optional title and body text, Serializable so an Intent can carry it.
 */
package com.talvavan.elrevan.lib.system.bean

import java.io.Serializable

data class ContentArray(val title: String?, val content: String?) : Serializable
