/*
 * Combines the date, thumbnail, name and payment getter contracts into one type that on-site
 * payment items read from, and adds a hospital-detail callback.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.NameGettable
import com.ixverel.beautyplastic.compose.component.block.PaymentGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface OnsitePaymentGettable: ModelGettable,
    DateTimeGettable,
    ImageThumbnailGettable,
    NameGettable,
    PaymentGettable {

    /**
     * Defaults to a no-op, so an implementer that never overrides it does nothing when the
     * callback is invoked.
     */
    val hospitalDetailHandler: () -> Unit
        get() = { }
}
