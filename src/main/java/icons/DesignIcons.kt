package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object DesignIcons {
    const val countdown = R.drawable.ic_clock
    const val issue = R.drawable.issue_icon
    const val timeDeal = R.drawable.ic_clock
}
