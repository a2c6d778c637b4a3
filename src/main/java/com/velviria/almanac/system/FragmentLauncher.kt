package com.velviria.almanac.system

import androidx.fragment.app.Fragment

/**
 * The [ActivityLauncher] of a fragment, which also names the fragment it launches from (a launch that shows a dialog
 * shows it over that fragment). Made before the fragment starts, as ActivityLauncher is.
 */
class FragmentLauncher(val fragment: Fragment) : ActivityLauncher(fragment)
