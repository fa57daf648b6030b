/*
 * Gives readable names to drawable resource ids as compile-time constants, some of them shared
 * with the other icon objects.
 */
package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object BdsIcons {
    const val arrowLeft = R.drawable.icon_chevron_left
    const val chatIcon = R.drawable.ic_box_chat_o
    const val deleteIcon = R.drawable.ic_delete
    const val dropdownIcon = R.drawable.dropdown_icon
    /**
     * This is ic_nav_more, the drawable of AppIcons.actionIcon, not the ic_more of AppIcons.more.
     */
    const val more = R.drawable.ic_nav_more
    const val optionSelectIcon = R.drawable.ic_filter_option
    const val phoneIcon = R.drawable.call_out_icon
    const val pointFill = R.drawable.ic_point_solid
    const val scrap = R.drawable.ic_nav_scrap
    const val scrapSelected = R.drawable.ic_nav_scrap_active
    const val share = R.drawable.ic_nav_share
    /**
     * This is ic_clock, the drawable AppIcons.icHistory also names.
     */
    const val timeDealIcon = R.drawable.ic_clock
}
