package resources

import com.ixverel.beautyplastic.R

/**
 * Loading animations (raw Lottie files) shown while a section loads; all sizes use the app's loading animation.
 */
object Skeletons {
    const val large = R.raw.unit_loading
    const val medium = R.raw.unit_loading
    const val small = R.raw.unit_loading
}
