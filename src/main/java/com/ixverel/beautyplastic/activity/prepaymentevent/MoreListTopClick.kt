/*
 * Wraps a more-list click handler: it logs a click from the event detail's top area, then forwards
 * the model to the next handler when one is given.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class MoreListTopClick(
    private val next: ((Model) -> Unit)?,
) : (Model) -> Unit {

    override fun invoke(model: Model) {
        EventTracker.shared.sendClickRegionEventMoreList(
            "이벤트상세",
            "상단",
        )
        next?.invoke(model)
    }
}
