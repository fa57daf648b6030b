package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's array resources, as the screens refer to them.
 */
object ArrayRes {
    const val reviewScoreLabels = R.array.review_score_labels
}
