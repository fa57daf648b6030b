package com.ixverel.beautyplastic.model.content.reservation

import androidx.annotation.StringRes
import com.ixverel.beautyplastic.R
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule

/**
 * The actions a reservation cell offers as buttons, in the order they are listed, each with the
 * colour, style and label its button is drawn with.
 */
enum class ReservationCellButtonType(
    val color: ButtonRule.ColorSet,
    val style: ButtonDefault.Type,
    @StringRes val labelRes: Int,
) {
    INQUIRY(ButtonRule.ColorSet.NEUTRAL_DEFAULT, ButtonDefault.Type.OUTLINE, R.string.reservation_cell_button_inquiry),
    RESERVATION_DETAIL(ButtonRule.ColorSet.NEUTRAL_DEFAULT, ButtonDefault.Type.OUTLINE, R.string.reservation_cell_button_detail),
    RESERVE_LATER(ButtonRule.ColorSet.PRIMARY_DEFAULT, ButtonDefault.Type.FILL, R.string.reservation_cell_button_reserve_later),
    CANCEL(ButtonRule.ColorSet.NEUTRAL_DEFAULT, ButtonDefault.Type.OUTLINE, R.string.reservation_cell_button_cancel),
}
