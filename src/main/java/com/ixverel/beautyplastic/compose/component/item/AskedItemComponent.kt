package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.bds.block.variable.TicketCell
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * What TicketCellItemComponent reads from a consultation or coupon book. Every member has a
 * default, so an implementer overrides only what its ticket shows.
 */
interface AskedItemComponent : ModelGettable, TitleGettable, ImageThumbnailGettable {
    fun getHospitalDisplayName(): String = ""

    fun getTicketType(): TicketCell.Type = TicketCell.Type.EVENT

    fun getShowArrow(): Boolean = false

    fun getRemainedCouponText(): String = ""

    fun getStatusLabel(): String = ""

    fun isUsable(): Boolean = true

    fun getDateText(): String = ""

    fun getReviewMissionPoint(): Int? = null

    fun getEventFcfsReviewPoint(): Int? = null

    /** The review button's label and action, or null when the ticket has no review button. */
    fun getReviewAction(): Pair<String, () -> Unit>? = null
}
