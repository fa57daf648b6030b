/*
 * Maps an event summary onto the EventSummary model by copying each field as is.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.EventSummary

data class EventSummaryEntity(
    val id: String,
    val name: String?,
    val scheme: String?,
    val image: String?,
    val price: Int?,
    val discountPrice: Int?,
    val isLive: Boolean,
    val service: String?,
    val ratingScore: Float?,
    val reviewCount: Int
) : CommentRecord, Displayable {

    /**
     * price, discountPrice and ratingScore pass through even when null, and no discount is derived
     * from price; isLive and reviewCount are non-null.
     */
    override fun toModel(): EventSummary = EventSummary(
        id = id,
        name = name,
        scheme = scheme,
        image = image,
        price = price,
        discountPrice = discountPrice,
        isLive = isLive,
        service = service,
        ratingScore = ratingScore,
        reviewCount = reviewCount
    )
}
