package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object ReactionIcons {
    const val scrapFilledIcon = R.drawable.ic_nav_scrap_active
    const val scrapIcon = R.drawable.ic_nav_scrap
}
