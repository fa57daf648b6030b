/*
 * Gives readable names to drawable resource ids as compile-time constants, each name naming one
 * drawable.
 */
package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object IconRes {
    const val arrowDown = R.drawable.ic_arrow_down
    const val arrowUp = R.drawable.ic_arrow_up
    /**
     * This is the radio background bg_radio_unchecked, the drawable IconResources.unchecked also
     * names.
     */
    const val checkOutline = R.drawable.bg_radio_unchecked
    const val checkSolid = R.drawable.ic_fill_check_16
    const val chevronDown = R.drawable.ic_chevron__down_sm
    const val chevronUp = R.drawable.ic_chevron_up_sm
    const val close = R.drawable.ic_close
    const val icChevronRightOutline24dp = R.drawable.ic_chevron_right
    const val info = R.drawable.ic_info
    const val minus = R.drawable.bds_icon_action_minus
    const val myPage = R.drawable.my_page_icon
    const val notification = R.drawable.ic_nav_notification
    /**
     * This is ic_nav_search, not the ic_search that AppIcons.search names.
     */
    const val search = R.drawable.ic_nav_search
    const val settings = R.drawable.ic_nav_setting
}
