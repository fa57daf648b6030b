/*
 * Declares what a voucher item component reads from its data: title, description, date-time,
 * title-provider and single-badge contracts, plus voucher state flags. Every flag defaults to
 * false except isEnabled, which defaults to true, so implementers override only what differs.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.TitleProvider
import com.ixverel.beautyplastic.model.ModelGettable
import java.util.Date

interface DiscountVoucherGettable : ModelGettable, TitleGettable2, DescriptionGettable2,
    DateTimeGettable2, TitleProvider, SingleBadgeGettable {

    val isCheckableVoucherList: Boolean
        get() = false

    val isNewJoinMethod: Boolean
        get() = false

    val isIssuable: Boolean
        get() = false

    val isFromDrawer: Boolean
        get() = false

    val isApplied: Boolean
        get() = false

    val isEnabled: Boolean
        get() = true

    val isDetailView: Boolean
        get() = false

    /**
     * The only member without a default, so every implementer must supply it.
     */
    val expiryDate: Date?
}
