package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's drawable resources, as the screens refer to them.
 */
object Icon4Defaults {
    const val checkF = R.drawable.check_f
    const val checkG = R.drawable.check_g
}
