package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's drawable resources, as the screens refer to them.
 */
object DrawableIds {
    const val badgeDimmed = R.drawable.badge_dimmed
    const val badgePrimary = R.drawable.badge_primary
    const val emptyIcon = R.drawable.empty_icon
    const val ic_empty = R.drawable.ic_empty
}
