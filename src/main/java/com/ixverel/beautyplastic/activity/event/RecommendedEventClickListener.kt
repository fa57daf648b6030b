/*
 * Logs a click on a recommended event along with its 1-based position among the section's events,
 * then forwards the click if a handler exists.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class RecommendedEventClickListener(
    private val section: Model,
    private val event: Event,
    private val onClick: ((Model) -> Unit)?
) : (Model) -> Unit {
    override fun invoke(model: Model) {
        // Smart-casts the section, and throws if it is not a SectionTableHorizontal.
        section as SectionTableHorizontal
        // Non-Event items are filtered out before indexOf, so the position counts events only; for
        // example, a model that is not found gives -1 + 1 = 0.
        val index: Int = section.items.filter { it is Event }.indexOf(model) + 1
        // The constructor's event is logged, not the clicked model.
        EventTracker.shared.sendClickEventDetailRecommended(event, index)
        onClick?.invoke(model)
    }
}
