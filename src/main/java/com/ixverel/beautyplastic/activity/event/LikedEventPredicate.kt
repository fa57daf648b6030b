/*
 * Returns true only when the model is an Event whose isLiked is true, so a null isLiked gives
 * false.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event

private data object LikedEventPredicate : (Model?) -> Boolean {
    override fun invoke(model: Model?): Boolean {
        // The cast throws if the model is null or is not an Event.
        val event: Event = model as Event
        return (event.isLiked == true)
    }
}
