/*
 * Groups an optional title with an optional list of ContentArray entries.
 */
package com.talvavan.elrevan.lib.system.bean

class ElreVanCourse(val title: String?, val contentArray: List<ContentArray>?)
