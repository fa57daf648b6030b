/*
 * Maps readable names to drawable resource ids as compile-time constants, so screens can use them
 * where a constant is needed. Several names share one drawable, so replacing that drawable changes
 * every screen that uses any of those names.
 */
package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object AppIcons {
    const val actionIcon = R.drawable.ic_nav_more
    /**
     * arrowIcon and arrowRight both name ic_arrow_right, so pointing one of them elsewhere leaves
     * the other unchanged.
     */
    const val arrowIcon = R.drawable.ic_arrow_right
    const val arrowRight = R.drawable.ic_arrow_right
    const val badgeIcon = R.drawable.badge_icon
    const val check = R.drawable.check_icon
    const val chipIcon = R.drawable.ic_chevron_right
    const val collapseIcon = R.drawable.ic_collapse
    const val coupon = R.drawable.ic_coupon
    const val download = R.drawable.ic_arrow_down
    const val emptyIcon = R.drawable.empty_icon
    const val expandIcon = R.drawable.ic_expand
    const val failure = R.drawable.ic_mission_status_fail
    const val icDoctor = R.drawable.ic_doctor_default
    const val icHistory = R.drawable.ic_clock
    const val icHospital = R.drawable.service_menu_hospital
    /**
     * icKeyword and search both name ic_search.
     */
    const val icKeyword = R.drawable.ic_search
    /**
     * more is ic_more, not the ic_nav_more that actionIcon names.
     */
    const val more = R.drawable.ic_more
    const val pointIcon = R.drawable.point_icon
    const val primaryLabelIcon = R.drawable.ic_tag
    const val recommendation = R.drawable.ic_recommendation
    const val scrapOff = R.drawable.ic_nav_scrap
    const val scrapOn = R.drawable.ic_nav_scrap_active
    const val search = R.drawable.ic_search
    /**
     * secondaryLabelIcon names the same ic_tag as primaryLabelIcon.
     */
    const val secondaryLabelIcon = R.drawable.ic_tag
    const val settings = R.drawable.ic_nav_setting
    const val share = R.drawable.ic_nav_share
    const val success = R.drawable.ic_mission_status_success
}
