/*
 * Backs the scrap tooltip flag with ReviewPreferences. This class only ever sets the flag to true
 * and never clears it.
 */
package reviewlocal

import reviewdata.ReviewLocalDataSource
import reviewprefs.ReviewPreferences

class ReviewLocalDataSourceImpl(
    private val preferences: ReviewPreferences
) : ReviewLocalDataSource {
    override fun isScrapTooltipShown(): Boolean = preferences.isScrapTooltipShown

    override fun setScrapTooltipShown() {
        preferences.isScrapTooltipShown = true
    }
}
