package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object IconTokens {
    const val moreIcon = R.drawable.ic_nav_more
}
