/*
 * Reports a recommendation-list click through EventTracker for Event and PrepaymentEvent models;
 * invoking it with any other model does nothing.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import kotlin.jvm.internal.Ref

class RecommendationEventTracking(private val sectionTitle: Ref.ObjectRef<String?>): (Model)->Unit {
    override fun invoke(model: Model) {
        if(model is Event)
            // The title is read from the holder at click time, so a title set after construction
            // is the one sent.
            EventTracker.shared.sendEventRecommendListClick(model, sectionTitle.element)
        else if (model is PrepaymentEvent)
            EventTracker.shared.sendEventRecommendListClick(model, sectionTitle.element)
    }
}
