/*
 * Wraps an optional model click handler so that each tap in the top region list is logged first
 * and then forwarded, if a handler exists.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class TopRegionClickListener(
    private val onClick: ((Model) -> Unit)?
) : (Model) -> Unit {
    override fun invoke(model: Model) {
        EventTracker.shared.sendClickRegionEventMoreList("이벤트상세", "상단")
        onClick?.invoke(model)
    }
}
