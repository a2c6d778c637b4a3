/*
 * Declares an empty marker interface that has no members to implement.
 */
package com.velviria.almanac.widget

interface WidgetMarkerA
