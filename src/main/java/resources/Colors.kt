/*
 * Aliases R.color ids under constant names; the values are resource ids, not colour values, so
 * they must be resolved through a Context or Resources before use.
 */
package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's color resources, as the screens refer to them.
 */
object Colors {
    const val badgeBackground = R.color.badge_background
    /**
     * buttonText and buttonTextActive are two separate ids; choosing between them is left to
     * callers.
     */
    const val buttonText = R.color.button_text
    const val buttonTextActive = R.color.button_text_active
    const val color_coupon = R.color.color_coupon
    const val com_w_1 = R.color.com_w_1
    const val comment_background = R.color.comment_background
    const val defaultDivider = R.color.default_divider
    const val errorDivider = R.color.error_divider
    const val formal_enable_border = R.color.formal_enable_border
    const val formal_title_black = R.color.formal_title_black
    const val gold_light = R.color.gold_light
    const val inputText = R.color.input_text
    const val text_badge = R.color.text_badge
    const val text_badge_vote = R.color.text_badge_vote
    /**
     * The five text_level_* entries share their suffixes with the five bg_level_* drawables in
     * Drawables.
     */
    const val text_level_11_20 = R.color.text_level_11_20
    const val text_level_1_10 = R.color.text_level_1_10
    const val text_level_21_30 = R.color.text_level_21_30
    const val text_level_31_40 = R.color.text_level_31_40
    const val text_level_other = R.color.text_level_other
}
