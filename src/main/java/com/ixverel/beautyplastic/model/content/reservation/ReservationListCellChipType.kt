/*
 * Chip kinds for reservation list cells; each one carries the button color set used to style it.
 */
package com.ixverel.beautyplastic.model.content.reservation

import com.pritalix.bds.component.rule.ButtonRule

enum class ReservationListCellChipType(val colorSet: ButtonRule.ColorSet) {
    CHANGE(ButtonRule.ColorSet.NEUTRAL_SOFT),
    WRITE_REVIEW(ButtonRule.ColorSet.NEUTRAL_DEFAULT);
}
