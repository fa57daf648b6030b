package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's color resources, as the screens refer to them.
 */
object ColorIds {
    const val D0 = R.color.d0
    const val defaultText = R.color.default_text
}
