/*
 * Holds a resource package name and an avatar name for a Buddha icon.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class BuddhaMainIconContent(
        val `package`: String? = null, //资源名称
        val xiang: String? = null, //xiang  头像名字
) : Serializable
