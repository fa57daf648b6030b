/*
 * Wraps an optional model click handler so that each tap in the bottom region list is logged first
 * and then forwarded, if a handler exists.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class BottomRegionClickListener(private val onClick: ((Model) -> Unit)?) : (Model) -> Unit {
    override fun invoke(model: Model) {
        EventTracker.shared.sendClickRegionEventMoreList("이벤트상세", "하단")
        onClick?.invoke(model)
    }
}
