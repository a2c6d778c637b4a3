package com.velviria.almanac.system

import androidx.fragment.app.Fragment

/** The fragment's launcher, made with the fragment (before it starts, as a launcher must be). */
fun Fragment.launcher(): Lazy<FragmentLauncher> = lazyOf(FragmentLauncher(this))
