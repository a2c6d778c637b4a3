/*
 * Immutable triple of an Int icon, a name and a type.
 */
package com.velviria.almanac.torranix.bean

/**
 * Unlike the other beans, every field is a non-null val.
 */
data class BottomBean(val icon:Int,val name:String,val type:String)
