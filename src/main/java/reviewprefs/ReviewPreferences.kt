package reviewprefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The review screens' preferences file.
 */
class ReviewPreferences(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Reads false until the flag is first written. The setter commits with apply(), so the disk
     * write happens asynchronously, but later reads in the same process already see the new value.
     */
    var isScrapTooltipShown: Boolean
        get() = preferences.getBoolean(KEY_SCRAP_TOOLTIP_SHOWN, false)
        set(value) = preferences.edit().putBoolean(KEY_SCRAP_TOOLTIP_SHOWN, value).apply()

    companion object {
        // The file name and the key are what tie stored values to this class. Changing either
        // makes earlier stored values unreadable, and the flag reads false again.
        private const val PREFERENCES_NAME = "review_preferences"
        private const val KEY_SCRAP_TOOLTIP_SHOWN = "scrap_tooltip_shown"
    }
}
