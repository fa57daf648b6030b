package res

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's raw resources, as the screens refer to them.
 */
object Raws {
    const val aiResultFab = R.raw.ai_result_fab
}
