/*
 * Gives readable names to drawable resource ids as compile-time constants. Many names come in
 * pairs that share one drawable, for example close and closeIcon, so replacing that drawable
 * changes both names' screens.
 */
package icons

import com.ixverel.beautyplastic.R

/**
 * Readable names for the icon drawables the screens draw.
 */
object IconResources {
    const val arrowDown = R.drawable.ic_arrow_down
    const val arrowUp = R.drawable.ic_arrow_up
    const val benefitIcon = R.drawable.benefit_icon
    /**
     * checked and checkedIcon name the same bg_radio_checked, and unchecked and uncheckedIcon the
     * same bg_radio_unchecked.
     */
    const val checked = R.drawable.bg_radio_checked
    const val checkedIcon = R.drawable.bg_radio_checked
    const val clearIcon = R.drawable.ic_clear
    const val close = R.drawable.ic_close
    const val closeIcon = R.drawable.ic_close
    /**
     * disclosureIcon and chevronIcon both name ic_chevron_right.
     */
    const val disclosureIcon = R.drawable.ic_chevron_right
    const val doctorConsulting = R.drawable.ic_community_doctor_qna
    const val floating_button_icon = R.drawable.floating_button_icon
    /**
     * footerNoticeIcon and optionNoticeIcon share ic_notice; info and infoIcon share ic_info, and
     * share and shareIcon share ic_nav_share.
     */
    const val footerNoticeIcon = R.drawable.ic_notice
    const val heart = R.drawable.ic_like_default
    const val heartFill = R.drawable.ic_like_filled
    const val info = R.drawable.ic_info
    const val infoIcon = R.drawable.ic_info
    const val optionNoticeIcon = R.drawable.ic_notice
    const val refresh = R.drawable.ic_refresh
    const val rewardIcon = R.drawable.ic_reward_point
    const val share = R.drawable.ic_nav_share
    const val shareIcon = R.drawable.ic_nav_share
    const val unchecked = R.drawable.bg_radio_unchecked
    const val uncheckedIcon = R.drawable.bg_radio_unchecked
    const val arrowLeft = R.drawable.arrow_left
    const val arrowRight = R.drawable.ic_arrow_right
    const val backArrow = R.drawable.back_arrow
    const val backIcon = R.drawable.ic_back
    const val categoryIcon = R.drawable.ic_part_xs
    /**
     * These are the same drawables as CheckIcons.checked and CheckIcons.unchecked.
     */
    const val checkSelected = R.drawable.check_selected
    const val checkUnselected = R.drawable.check_unselected
    const val chevronIcon = R.drawable.ic_chevron_right
    /**
     * This is ic_point, not the point_icon of AppIcons.pointIcon.
     */
    const val pointIcon = R.drawable.ic_point
    const val procedureIcon = R.drawable.ic_procedure_method_xs
    const val removeIcon = R.drawable.ic_close_tag
    const val reservationIcon = R.drawable.ic_reservation
    const val searchIcon = R.drawable.ic_search
    /**
     * This is ic_coupon, the drawable AppIcons.coupon also names.
     */
    const val voucherIcon = R.drawable.ic_coupon
}
