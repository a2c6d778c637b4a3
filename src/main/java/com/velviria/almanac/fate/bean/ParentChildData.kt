/*
 * Bundles optional character, health, name and relation parts with relativePan, which is the only
 * field that must be non-null.
 */
package com.velviria.almanac.fate.bean

data class ParentChildData(
    val character: ParentCharacter?,
    val health: ParentHealthXX?,
    val name: String?,
    val relation: ParentRelationXX?,
    val relativePan: ColorBaZiPan
)
