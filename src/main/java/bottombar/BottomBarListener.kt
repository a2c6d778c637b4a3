package bottombar

/** A host whose bottom bar fades as a tab's content slides over it (1 shown, 0 gone). */
interface BottomBarListener {
    fun onBottomBarAlphaChange(alpha: Float)
}
