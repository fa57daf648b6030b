package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's color resources, as the screens refer to them.
 */
object AppColors {
    const val bannerText = R.color.banner_text
    const val rankingPoint = R.color.ranking_point
    const val separator = R.color.separator
}
