/*
 * Response wrapper for the events to be compared.
 */
package com.ixverel.beautyplastic.model.content.event

/**
 * When built without arguments, events is an empty list rather than null.
 */
data class EventComparisonResponse(
    val events: List<Event> = emptyList()
)
