/*
 * Serializable record of an icon value, title, description and optional module.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class MainNotification(
    val icon: Int,
    val title: String,
    val desc: String,
    val module: ModuleBean?
) :
    Serializable
