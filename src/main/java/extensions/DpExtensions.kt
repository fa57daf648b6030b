package extensions

import com.ixverel.beautyplastic.utils.ViewUtils

/**
 * This many dp in pixels of the current screen, as custom views lay out their padding.
 */
val Int.dp: Int
    get() = ViewUtils.dpToPxInt(this)
