package picture

import androidx.annotation.DrawableRes

/** An entry of the almanac tab's luck-picture card: the id the picture page opens by, its name and its icon. */
class PictureEntry(val id: String, val name: String, @DrawableRes val image: Int)
