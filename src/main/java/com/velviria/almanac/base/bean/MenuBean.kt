package com.velviria.almanac.base.bean

/** An entry of the user page's menu: its text and icon resources. */
data class MenuBean(val text: Int, val icon: Int)
