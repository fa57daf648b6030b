/*
 * Click handler for one region event that ignores the model it receives, logs a category-home
 * click for the captured event with the binder's service type, then passes that event to the
 * optional callback.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class RegionEventSideEffectBinderBind(
    private val event: Event,
    private val binder: CategoryRankingActivity.RegionEventSideEffectBinder,
    private val function: ((Model) -> Unit)?,
) : (Model) -> Unit {
    override fun invoke(it: Model) {
        EventTracker.shared.sendClickCategoryHomeEvent(
            event, binder.serviceType
        )

        // With a null callback, only the tracking call runs.
        function?.invoke(event)
    }
}
