package core

import com.ixverel.beautyplastic.R

/**
 * Shared fallback drawables: the image shown when none is set, and the background a recycled
 * avatar is reset to.
 */
object CoreResources {
    @JvmField
    val default_image: Int = R.drawable.image_placeholder

    @JvmField
    val defaultBackground: Int = R.drawable.placeholder_default
}
