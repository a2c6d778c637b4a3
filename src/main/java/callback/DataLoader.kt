package callback

import xg.FastListView

/** Loads one page (from 1) of a fast list; the answer comes back through the list's handleData or showError. */
interface DataLoader {
    fun onLoadData(recyclerView: FastListView, page: Int)
}
