/*
 * Holds the details of a blinded item as raw strings, with a tag for the kind of item, and formats
 * the restore reservation date for display.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.DateUtils

data class BlindInfo(
    val requestor : String?,
    val changedAt : String?,
    val restoreReservationAt : String?,
    val restoreExpireAt : String?,
    val reason : String?,
    val contents : String?,
    val truth : String?,
    val blindType : String?,
    val blindMessage : String?,
    var itemType: BlindItemType = BlindItemType.TALK
) : Model() {

    /**
     * Parses restoreReservationAt as yyyy.MM.dd and reformats it in a short Korean year-month-day
     * pattern; a null format result becomes an empty string.
     */
    fun formatRestoreReservationDate() : String {
        val date = DateUtils.parseDate("yyyy.MM.dd", restoreReservationAt)
        val format = DateUtils.formatDateNullable("yy년 MM월 dd일", date)
        return format ?: ""
    }
}
