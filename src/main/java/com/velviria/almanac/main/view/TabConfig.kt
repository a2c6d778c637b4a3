/*
 * Holds one tab's name, tag, normal and selected icons, and normal and selected text colours, all
 * as strings, and can go through Java serialization.
 */
package com.velviria.almanac.main.view

import java.io.Serializable

data class TabConfig(
    var tabName: String,
    var tabTag: String,
    var iconNormal: String,
    var iconSelected: String,
    var textColorNormal: String,
    var textColorSelected: String
) : Serializable {

    /**
     * Two configs are equal only when all six strings match by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabConfig) return false

        if (tabName != other.tabName) return false
        if (tabTag != other.tabTag) return false
        if (iconNormal != other.iconNormal) return false
        if (iconSelected != other.iconSelected) return false
        if (textColorNormal != other.textColorNormal) return false
        if (textColorSelected != other.textColorSelected) return false

        return true
    }

    /**
     * Mixes the same six fields as equals, so equal configs hash alike. Because the fields are
     * var, changing one after the object is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = tabName.hashCode()
        result = 31 * result + tabTag.hashCode()
        result = 31 * result + iconNormal.hashCode()
        result = 31 * result + iconSelected.hashCode()
        result = 31 * result + textColorNormal.hashCode()
        result = 31 * result + textColorSelected.hashCode()
        return result
    }

    /**
     * Wraps each value in single quotes after its field name.
     */
    override fun toString(): String {
        return "TabConfig(tabName='$tabName', tabTag='$tabTag', iconNormal='$iconNormal', " +
            "iconSelected='$iconSelected', textColorNormal='$textColorNormal', " +
            "textColorSelected='$textColorSelected')"
    }
}
