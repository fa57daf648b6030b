package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's id resources, as the screens refer to them.
 */
object StringResources {
    const val close = R.id.close
}
