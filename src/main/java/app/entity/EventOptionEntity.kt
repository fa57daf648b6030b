/*
 * Turns an event option into its model, filling in a missing name and collapsing the numeric type
 * code.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.EventOption
import com.pritalix.domain.model.review.EventOptionType

data class EventOptionEntity(
    val name: String?,
    val optionType: Int?,
    val discountedPrice: Int?
) : CommentRecord, Displayable {

    companion object {}

    /**
     * A null name becomes an empty string; optionType 0 gives SPECIAL_DISCOUNT, and null or any
     * other number, such as 2, gives OTHER.
     */
    override fun toModel(): EventOption = EventOption(
        name = name.orEmpty(),
        optionType = if (optionType == 0) EventOptionType.SPECIAL_DISCOUNT else EventOptionType.OTHER,
        discountedPrice = discountedPrice
    )
}
