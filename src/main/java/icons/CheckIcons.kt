package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object CheckIcons {
    const val checked = R.drawable.check_selected
    const val unchecked = R.drawable.check_unselected
}
