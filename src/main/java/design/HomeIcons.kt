package design

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the home screens draw.
 */
object HomeIcons {
    const val feedFilterIcon = R.drawable.ic_filter_option
}
