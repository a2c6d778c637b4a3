/*
 * Wraps a nullable list of AnimalConfig entries in one object.
 */
package com.velviria.almanac.torranix.bean

/**
 * Not Serializable itself, though the AnimalConfig items it holds are.
 */
data class FangSheng(var list: List<AnimalConfig>?)
