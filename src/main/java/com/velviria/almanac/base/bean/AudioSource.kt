package com.velviria.almanac.base.bean

/** An audio programme of the compass page: its title and how many have listened. */
class AudioSource(val title: String? = null, val number: Int = 0)
