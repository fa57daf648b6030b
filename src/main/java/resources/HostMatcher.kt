package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's id resources, as the screens refer to them.
 */
object HostMatcher {
    const val chuseokAnimation = R.style.chuseokAnimation
    const val defaultAnimation = R.id.default_animation
    const val largeAnimation = R.id.large_animation
}
