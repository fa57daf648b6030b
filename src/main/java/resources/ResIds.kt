package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's color resources, as the screens refer to them.
 */
object ResIds {
    const val sectionSeparator = R.color.separator
}
