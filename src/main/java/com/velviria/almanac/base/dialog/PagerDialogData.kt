package com.velviria.almanac.base.dialog

/** The pages of a server-configured pager pop-up (module target "pager_dialog"): each an image with its title and text. */
class PagerDialogData(val list: List<Page>? = null) {
    class Page(val img: String? = null, val title: String? = null, val content: String? = null)
}
