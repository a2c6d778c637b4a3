/*
 * Serializable holder of four mutable nullable strings, each defaulting to null.
 */
package com.velviria.almanac.base.bean.folklore

import java.io.Serializable

data class Folklore(var module: String? = null, var module_desc: String? = null, var shi_chen: String? = null, var content: String? = null) : Serializable
