package com.velviria.almanac.util

/**
 * 标记interface
 */
interface Marker
