package app.fragment.dialog

/** A page that loads its content when its pager shows it. */
interface PageLoadable {
    fun onLoadPage()
}
