/*
 * Persists whether the review scrap tooltip has been shown, as one boolean in SecurePreferences.
 */
package app.review2

import app.prefs.SecurePreferences
import app.tooltip.TooltipStore

/**
 * 리뷰 tooltip 표시 여부 store 구현체
 */
class ReviewTooltipStore(private val preferenceManager: SecurePreferences) : TooltipStore {

    override fun isScrapTooltipShown(): Boolean {
        // Reads false until markScrapTooltipShown has stored true; nothing here resets it.
        return preferenceManager.getBoolean(KEY_SCRAP_TOOLTIP_SHOWN, false)
    }

    override fun markScrapTooltipShown() {
        preferenceManager.putBoolean(KEY_SCRAP_TOOLTIP_SHOWN, true)
    }

    companion object {
        private const val KEY_SCRAP_TOOLTIP_SHOWN = "review.scrap_tooltip_shown"
    }
}
