package tabitem

import androidx.fragment.app.Fragment

/** A tab of a tabs page: its page, its title and its index (the pager's stable id; -1 on the first tab for none). */
class ZiWeiTabItem(val fragment: Fragment, val title: String, val index: Long)
